/*
 * Builds and shows an error dialog from an inflated layout, fills its title and body text, and
 * reports the OK press back to a caller-supplied delegate. The delegate field is set only inside
 * DisplayMessageWithDelegate, so that call must come before any click can reach it.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import mx.fenvarex.Credi5.R

class MessageError {

    /**
     * Reading this before DisplayMessageWithDelegate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: MessageErrorInterface

    fun DisplayMessageWithDelegate(delegate: MessageErrorInterface, context: Activity, operation: String, title: String, text: String) {

        val view = View.inflate(context, R.layout.layout_message_error, null)

        val builder = AlertDialog.Builder(context)

        builder.setView(view)

        val dialog = builder.create()

        val okButton: Button = view.findViewById(R.id.buttonOk)

        val titleText: TextView = view.findViewById(R.id.titleText)

        val bodyMessage: TextView = view.findViewById(R.id.bodyMessage)

        titleText.text = title
        bodyMessage.text = text

        dialog.show()



// notifying the delegate when button ok is pressed
        this.delegate = delegate

        okButton.setOnClickListener{
            dialog.dismiss()
            // The dialog is closed first, then the delegate gets this instance and the fixed text
            // "clicked".
            this.delegate.onClickedButtonAccept(this,"clicked")
        }
    }


}
