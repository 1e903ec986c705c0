/*
 * Retrofit endpoints for password reset and token login, sent as a User body without an
 * Authorization header; loginWithUserA reads the XWWrapper envelope, and loginWithUser reads a
 * bare User.
 */
package com.fc5.credi5.model.Repository.Remote

import com.fc5.credi5.model.entitys.User

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ILoginService {

    @POST("api/identity/resetpwd")
    fun resetPassword (@Body user:User): Call<User>

    @POST("api/identity/token")
    fun loginWithUserA (@Body user:User): Call<XWWrapper<User>>

    @POST("api/identity/token")
    fun loginWithUser (@Body user:User): Call<User>




}
