/*
 * Permission dialog callbacks; the two link handlers default to empty no-ops.
 */
package com.fc5.credi5.views.Dialogs.Interfaces

interface PermissionsInterface {

    fun onClickedButtonAccept(position: Int)
    fun OpenPrivacyPolicy() {}
    fun OpenTermnsAndConditions() {}
}
