/*
 * Shows a custom AlertDialog built from the message_dialog layout, fills in its title and body
 * text, and makes both buttons dismiss it. The companion DisplayMessage does this without an
 * instance, while the instance method also keeps the given delegate in a field. Each call inflates
 * a fresh view and creates a new dialog, so repeated calls stack dialogs instead of reusing one.
 */
package mx.fenvarex.Credi5.views.Dialogs

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fc5.credi5.views.Dialogs.Interfaces.MessageInterface
import mx.fenvarex.Credi5.R

class MessageDialog {

    /**
     * Within this class, assigned only by DisplayMessageWithDelegate, and null until that method
     * runs.
     */
    var delegate: MessageInterface? = null

    fun DisplayMessageWithDelegate(
        delegate: MessageInterface?,
        context: Activity?,
        operation: String?,
        messageTitle: String?,
        messageText: String?
    ) {
        val builder = AlertDialog.Builder(context)
        val view = View.inflate(context, R.layout.message_dialog, null)
        builder.setView(view)
        val dialog = builder.create()
        // The view is inflated before show, so the lookups below still work. Each cast throws at
        // runtime if an id is missing from the layout or belongs to another widget type.
        dialog.show()
        val buttonAccept = view.findViewById(R.id.messageOk) as Button
        val buttonCancel = view.findViewById(R.id.messageCancel) as Button
        val bodyText = view.findViewById(R.id.bodyMessage) as TextView
        val titleText = view.findViewById(R.id.titleMessage) as TextView
        bodyText.text = messageText
        titleText.text = messageTitle
        this.delegate = delegate

        buttonAccept.setOnClickListener {
            dialog.dismiss()
        }
        buttonCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    companion object{
        /**
         * Static variant with the same layout and text wiring. Clicks go through the private
         * helpers below, and each helper dismisses the dialog.
         */
        fun DisplayMessage(context: Activity?, messageTitle: String?, messageText: String?){   //@param context -> Should send an activity as a parameter, like: activity?.let {  }
            val builder = AlertDialog.Builder(context)
            val view = View.inflate(context, R.layout.message_dialog, null)
            builder.setView(view)
            val dialog = builder.create()
            dialog.show()
            val buttonAccept = view.findViewById(R.id.messageOk) as Button
            val buttonCancel = view.findViewById(R.id.messageCancel) as Button
            val bodyText = view.findViewById(R.id.bodyMessage) as TextView
            val titleText = view.findViewById(R.id.titleMessage) as TextView
            bodyText.text = messageText
            titleText.text = messageTitle

            buttonAccept.setOnClickListener {
                onClickedButtonAccept(dialog, it)
            }
            buttonCancel.setOnClickListener {
                onClickedButtonCancel(dialog, it)
            }
        }

        fun DisplayMessageWithDelegate(
            owner: MessageDialog,
            operation: String?,
            dialog: AlertDialog,
            view: View?
        ){
        }

        private fun onClickedButtonAccept(dialog: AlertDialog, clicked: View) {
            dialog.dismiss()
        }

        private fun onClickedButtonCancel(dialog: AlertDialog, clicked: View) {
            dialog.dismiss()
        }
    }
}
