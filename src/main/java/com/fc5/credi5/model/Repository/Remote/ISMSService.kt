/*
 * Retrofit service for SMS-based account recovery, verification and password reset; each call
 * POSTs the user as the body. Every endpoint is declared twice, once with a plain result type and
 * once with an XWWrapper envelope.
 */
package com.fc5.credi5.model.Repository.Remote

import com.fc5.credi5.model.entitys.User
import mx.fenvarex.Credi5.model.entitys.SmsCode
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ISMSService {
    @POST("/api/identity/recovery")
    fun RequestSmsForUser(@Body user: User): Call<SmsCode>

    @POST("/api/identity/verify")
    fun ActivateUserWithSms(@Body user: User): Call<User>

    @POST("/api/identity/reset")
    fun ChangePassword(@Body user: User): Call<User>


    /**
     * These variants hit the same paths but parse the reply as XWWrapper, whose resultCode
     * CheckObjectResult tests.
     */
    @POST("/api/identity/recovery")
    fun RequestSmsForUserA(@Body user: User): Call<XWWrapper<SmsCode>>

    @POST("/api/identity/verify")
    fun ActivateUserWithSmsA(@Body user: User): Call<XWWrapper<User>>

    @POST("/api/identity/reset")
    fun ChangePasswordA(@Body user: User): Call<XWWrapper<User>>
}
