/*
 * Retrofit POST endpoints for checking whether a user exists, registering, looking up a postal
 * code and updating a profile. Only the update needs an Authorization header. Methods ending in A
 * read the XWWrapper envelope.
 */
package com.fc5.credi5.model.Repository.Remote

import com.fc5.credi5.model.entitys.User

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IRegisterService {

    @POST("/api/identity/checkuser")
    fun checkUserExistA (@Body user:User):Call<XWWrapper<User>>
    @POST("/api/identity/checkuser")
    fun checkUserExist (@Body user:User):Call<User>

    // ENDPOINTS REGISTER

    @POST("/api/identity/register")
    fun registerUserA (@Body user:User):Call<XWWrapper<User>>
    @POST("/api/identity/register")
    fun registerUser (@Body user:User):Call<User>

    @POST("/api/identity/postal")
    fun registerPostalCodeForUserA (@Body user:User):Call<XWWrapper<User>>
    /**
     * The plain form reads a list of users, while the wrapped form reads the envelope.
     */
    @POST("/api/identity/postal")
    fun registerPostalCodeForUser (@Body user:User):Call<List<User>>

    @POST("/api/identity/update")
    fun updateUserA (@Body user: User,@Header("Authorization") authHeader:String):Call<XWWrapper<User>>
    @POST("/api/identity/update")
    fun updateUser (@Body user: User,@Header("Authorization") authHeader:String):Call<User>

    /**
     * Same path as IImageService.GetUserInfoWithCurp, but read through the wrapper.
     */
    @POST("/v1/veridoc/CheckCurp")
    fun GetUserInfoWithCurpA (@Body user:User):Call<XWWrapper<User>>






}
