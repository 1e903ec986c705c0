/*
 * Shows a non-cancelable dialog from layout_enable_feature with reject and accept buttons. Each
 * click first stores a preference entry for the choice, then calls the matching delegate method.
 * The dialog itself is exposed read-only so other code can dismiss it.
 */
package mx.fenvarex.Credi5.views.Dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.Button
import com.fc5.credi5.Utils.appPreferences
import com.fc5.credi5.views.Activitys.Fragments.Tutorial.PermissionRequestStep
import mx.fenvarex.Credi5.R

class PermissionDisclosure {

    /**
     * Reading this before DisplayDisclosure has run throws UninitializedPropertyAccessException,
     * and each call replaces it with a new dialog.
     */
    lateinit var dialog: AlertDialog
        private set

    fun DisplayDisclosure(context: Context, activity: Activity, delegate: PermissionRequestStep) {

        val view = View.inflate(context, R.layout.layout_enable_feature, null)
        val builder = AlertDialog.Builder(context)
        builder.setView(view)
        dialog = builder.create()
        dialog.show()
        // Back presses and outside taps do not close the dialog, and the click handlers below do
        // not dismiss it either.
        dialog.setCancelable(false)

        val buttonReject = view.findViewById(R.id.dscReject) as Button
        val buttonAccept = view.findViewById(R.id.dscAccept) as Button

        buttonReject.setOnClickListener {
            appPreferences(view.context, "k_reject_disc").setValue("k_reject_disc", "k_reject_disc")
            delegate.onClickedRejectDisclosure()
        }

        buttonAccept.setOnClickListener {
            appPreferences(view.context, "k_acc_disc").setValue("k_acc_disc", "k_acc_disc")
            delegate.onClickedAcceptDisclosure()
        }
    }
}
