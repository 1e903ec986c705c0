/*
 * Shows a progress-style dialog from the inprogress_dialog layout and counts seconds on the main
 * thread, then hands the dialog to an IMessageWithTimeout when the limit is reached. The callback
 * receives the still-open dialog and this screen, so it can dismiss the dialog or call
 * DestroyDialog. The timeout itself dismisses nothing.
 */
package com.fc5.credi5.views.Dialogs

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mx.fenvarex.Credi5.R

class LoadingScreen(instance: IMessageWithTimeout)
{

    private lateinit var job: Job
    var tick: Int = 0
    var instance : IMessageWithTimeout
    private lateinit var alertDialog: AlertDialog
    private lateinit var titleTextView: TextView
    private lateinit var bodyTextView: TextView


    init
    {
        this.instance = instance
    }
    fun DisplayScreenWithTimeout(context: Context, timeout: Int, title: String, text: String)
    {

        val mBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
        val promptView: View = View.inflate(context, R.layout.inprogress_dialog, null)
        mBuilder.setView(promptView)
        alertDialog = mBuilder.create()
        alertDialog.show()
        titleTextView = promptView.findViewById(R.id.titleInProgress)
        bodyTextView = promptView.findViewById(R.id.inProgressMessage)
        titleTextView.text = title
        bodyTextView.text = text


        // Counts seconds and reports a timeout once the limit is reached
        tick = 0
        // With timeout 2, tick becomes 1 and then 2, so after about two seconds the callback fires
        // with "timeout". A timeout of 0 or less ends the loop at once, with no callback.
        job = CoroutineScope(Dispatchers.Main).launch {

            while (tick < timeout) {
                delay(1000)
                tick ++
                if(tick == timeout)
                {
                    // Cancelling its own job stops the loop, but the next call still runs because
                    // no suspension point comes before it.
                    job.cancel()
                    instance.OnTimeoutWithMessage("timeout", alertDialog, this@LoadingScreen)
                }
            }

        }
    }

    fun DestroyDialog(context: Context)
    {
        // The catch covers a job that was never started; alertDialog still needs a prior display
        // call.
        try {
            if (job.isActive)
                job.cancel()
        }
        catch (e : Exception)
        {

        }
        alertDialog.dismiss()
    }

    suspend fun DisplayScreenWithTimeout(context: Context, timeout: Int, title: String, text: String, callback: (String) -> Unit )
    {

    }
}
