/*
 * Callback for an error dialog's accept, given the MessageError and text.
 */
package com.fc5.credi5.views.Dialogs.Interfaces

import unnamed.MessageError

interface MessageErrorInterface {
    fun onClickedButtonAccept(messageError: MessageError, text: String)
}
