/*
 * Retrofit endpoints for service settings, app text and the app version, all read through
 * XWWrapper and sent without an Authorization header.
 */
package com.fc5.credi5.model.Repository.Remote

import mx.fenvarex.Credi5.model.ServiceSettings
import mx.fenvarex.Credi5.model.entitys.TextData

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IRepositoryService {

    //-----EndPoint definition-----

    @POST("/v1/services/getdata")
    fun GetServiceSettings ( @Body serviceSettings:ServiceSettings): Call<XWWrapper<ServiceSettings>>

    @POST("/v1/services/getmessages")
    fun GetAllText ( @Body textData:TextData): Call<XWWrapper<TextData>>

    /**
     * Sends no body at all.
     */
    @POST("/v1/services/getappversion")
    fun GetAppVersion(): Call<XWWrapper<ServiceSettings>>
}
