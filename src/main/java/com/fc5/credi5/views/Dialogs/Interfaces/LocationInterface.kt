/*
 * Callback for a location dialog's accept button, given the selected position.
 */
package com.fc5.credi5.views.Dialogs.Interfaces

interface LocationInterface {
    fun onClickedButtonAccept(position: Int)
}
