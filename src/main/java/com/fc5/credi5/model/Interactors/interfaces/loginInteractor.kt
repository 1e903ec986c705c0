/*
 * Declares logout, login with user name, password and size, and password recovery, all returning
 * Unit.
 */
package com.fc5.credi5.model.Interactors.interfaces

import com.fc5.credi5.model.entitys.User

interface loginInteractor {
    fun logout (user: User) : Unit
    fun loginWithUserName(userName : String, password : String, size : String) : Unit
    fun recoveryPassword (username : String) : Unit
}
