package com.fc5.credi5.views.Dialogs.Interfaces

import mx.fenvarex.Credi5.views.Dialogs.MessageDialog

/**
 * Both callbacks receive the dialog itself plus the operation it was shown for.
 */
interface MessageInterface {
    fun onClickedButtonAccept(messageDialog: MessageDialog, operation: String)
    fun onClickedButtonCancel(messageDialog: MessageDialog, operation: String)
}
