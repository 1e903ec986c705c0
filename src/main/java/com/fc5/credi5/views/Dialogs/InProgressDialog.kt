/*
 * Shows a progress dialog that cannot be cancelled, with a title and a message, and counts seconds
 * on the main thread so it can tell an InProgressDelegate when the wait runs out.
 * DisplayProgressDialog builds the dialog and starts the counting job, and the two destroy methods
 * cancel the job and dismiss the dialog. The timeout never dismisses the dialog, so the delegate
 * or the caller must call a destroy method.
 */
package com.fc5.credi5.views.Dialogs

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mx.fenvarex.Credi5.R

class InProgressDialog()
{

    private lateinit var dialog: AlertDialog
    var delegate: InProgressDelegate? = null
    private lateinit var job: Job
    private var tick: Int = 0
    private var progress : ProgressBar? = null
    var bodyText : TextView? = null


    fun DisplayProgressDialog(context: Activity, messageTitle : String, messageText: String, del: InProgressDelegate? = null, delay: Int = 120)
    {

        val promptsView: View = View.inflate(context, R.layout.inprogress_dialog, null)
        val builder: AlertDialog.Builder =  AlertDialog.Builder(context)
        var dialogTitle : TextView
        builder.setView(promptsView)
        dialog = builder.create()
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        bodyText = promptsView.findViewById(R.id.inProgressMessage)
        dialogTitle = promptsView.findViewById(R.id.titleInProgress)
        progress = promptsView.findViewById(R.id.progressBarState)

        // A null del keeps whichever delegate was already set, either by an earlier call or
        // through the public property.
        if (del != null)
            this.delegate = del

        bodyText?.text = messageText
        dialogTitle.text = messageTitle

        // After delay seconds the delegate is told the wait timed out; 0 or less waits for ever.
        tick = 0
        if (delay > 0) {
            // Example: delay 3 gives ticks 1, 2 and 3 about one second apart, then calls
            // timeoutExpired(messageTitle, 3).
            job = CoroutineScope(Dispatchers.Main).launch {
                while (tick < delay) {
                    kotlinx.coroutines.delay(1000L)
                    tick++
                }
                delegate?.timeoutExpired(messageTitle, delay)
            }
        }
    }

    /**
     * Both lateinit fields are checked, so this can run even if nothing was displayed.
     */
    fun DestroyDialog(context: Activity)
    {
        if (::job.isInitialized) job.cancel()
        if (::dialog.isInitialized)
            dialog.dismiss()
    }

    /**
     * Unlike DestroyDialog, this needs a prior display call because dialog is read without a
     * check; it also resets tick.
     */
    fun DestroyProgressDialog(context: Activity)
    {
        if(::job.isInitialized && job.isActive)
            job.cancel()
        tick = 0
        dialog.dismiss()
    }
}
