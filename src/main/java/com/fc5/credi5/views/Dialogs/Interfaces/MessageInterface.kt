package com.fc5.credi5.views.Dialogs.Interfaces

import mx.fenvarex.Credi5.views.Dialogs.MessageDialog

/**
 * Both callbacks receive the dialog itself plus the text it reports.
 */
interface MessageInterface {
    fun onClickedButtonAccept(messageDialog: MessageDialog, text: String)
    fun onClickedButtonCancel(messageDialog: MessageDialog, text: String)
}
