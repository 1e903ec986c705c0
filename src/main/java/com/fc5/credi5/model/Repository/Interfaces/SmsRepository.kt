/*
 * Abstract SMS operations: changing a password, activating an account by SMS, and sending a code
 * to a phone.
 */
package com.fc5.credi5.model.Repository.Interfaces

import com.fc5.credi5.model.entitys.User

interface SmsRepository {
    fun ChangePassword (user: User)
    fun ActivateUserWithSms(user: User)
    fun RequestSmsCodeToUser (phone:String)
}
