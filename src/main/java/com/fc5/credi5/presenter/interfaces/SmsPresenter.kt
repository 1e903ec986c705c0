/*
 * Declares SMS code requests by phone number, user activation with a code, and password change or
 * reset, each with callbacks for results and errors.
 */
package com.fc5.credi5.presenter.interfaces

import com.fc5.credi5.model.entitys.User
import mx.fenvarex.Credi5.model.entitys.SmsCode

interface SmsPresenter {
    fun RequestSmsForUser(phone: String?)
    fun ActivateUserWithSms(user: User?)
    fun OnSmsGetted(message: String?)
    fun OnUserActivated(user: User?)
    fun OnUserActivatedError(user: User?)
    fun OnErrorWhenTryRequestCode(msg: String?)
    fun OnErrorWhenTryRestartPassword(error: String?)
    fun OnPasswordRestarted(user: User?)
    fun OnSmsGettedForUser(smsCode: SmsCode?)
    fun ChangePassword(user: User?)
}
