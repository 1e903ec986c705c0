/*
 * Registration dialog callbacks for submitting entered credentials or cancelling.
 */
package com.fc5.credi5.views.Dialogs.Interfaces

interface RegisterInterface {
    fun OnPressRegisterUser(email: String, username: String, password: String, confimation: String)
    fun OnCancelRegisterUser()
}
