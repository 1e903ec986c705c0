/*
 * Declares SMS code requests, password change and SMS-based user activation.
 */
package com.fc5.credi5.model.Interactors.interfaces

import com.fc5.credi5.model.entitys.User

interface SmsInteractor {
    fun RequestSmsToUser(phone: String)
    fun ChangePassword(customUser : User)
    fun ActivateUserWithSms(user : User)
}
