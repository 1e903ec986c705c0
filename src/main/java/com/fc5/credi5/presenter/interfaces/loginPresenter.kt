/*
 * Declares login, password recovery and logout for a user, plus callbacks for login success or
 * failure.
 */
package com.fc5.credi5.presenter.interfaces

import com.fc5.credi5.model.entitys.User

interface loginPresenter {
    fun LoginUser(username: String?, password: String?, size: String?)
    fun RecoveryPassword(username: String?)
    fun loginError(messageError: String?)
    fun LoginSuccces(user: User?)
    fun Logout(user: User?)
}
