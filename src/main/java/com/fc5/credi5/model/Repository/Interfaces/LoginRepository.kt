/*
 * Login contract: implementers must provide loginWithUserName and logout, while recoveryPassword
 * does nothing unless overridden.
 */
package com.fc5.credi5.model.Repository.Interfaces

import com.fc5.credi5.model.entitys.User

interface LoginRepository {
    fun loginWithUserName (username:String, password:String, size: String)
    fun logout(user: User)
    fun recoveryPassword(username:String?){}
}
