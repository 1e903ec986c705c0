package com.fc5.credi5.presenter.interfaces

import com.fc5.credi5.model.entitys.User

interface loginPresenter {
    /**
     * All three arguments are nullable, so implementations must handle missing credentials.
     */
    fun LoginUser(user: String?, password: String?, client: String?)
    fun RecoveryPassword(user: String?)
    fun loginError(user: String?)
    fun LoginSuccces(user: User?)
    fun Logout(user: User?)
}
