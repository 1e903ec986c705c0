/*
 * Receives LoadingScreen's timeout, with its open dialog and the screen itself.
 */
package com.fc5.credi5.views.Dialogs

import android.app.AlertDialog

interface IMessageWithTimeout
{
    fun OnTimeoutWithMessage(message: String, alert: AlertDialog, instance: LoadingScreen)
}
