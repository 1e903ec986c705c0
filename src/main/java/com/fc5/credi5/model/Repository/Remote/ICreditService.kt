/*
 * Retrofit POST endpoints for credit requests, history, status updates, available amounts and
 * scoring; every call carries an Authorization header supplied by the caller. As in the card
 * service, most paths come in pairs on one URL: the A form reads the XWWrapper envelope and the
 * plain form reads a bare entity or list.
 */
package com.fc5.credi5.model.Repository.Remote

import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.CreditWrapper
import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.entitys.BlackListScore

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ICreditService {

    //-----EndPoint definition-----

    @POST("v1/Credit/CreateRequest")
    fun CreateRequestOfRequestA(@Body user:Credit, @Header("Authorization") authHeder:String): Call<XWWrapper<Credit>>
    /**
     * The plain form reads a list of Credit, although a single Credit is sent.
     */
    @POST("v1/Credit/CreateRequest")
    fun CreateRequestOfRequest(@Body user:Credit, @Header("Authorization") authHeder:String): Call<List<Credit>>

    @POST("v1/Credit/History")
    fun GetHistoryOfCreditA(@Body user:User, @Header("Authorization") authHeader: String): Call<XWWrapper<Credit>>
    @POST("v1/Credit/History")
    fun GetHistoryOfCredit(@Body user:User, @Header("Authorization") authHeader: String): Call<List<Credit>>

    @POST("v1/Credit/Create")
    fun RequestCreditForUserA(@Body credits: Credit,@Header("Authorization")  authHeder:String): Call<XWWrapper<Credit>>
    @POST("v1/Credit/Create")
    fun RequestCreditForUser(@Body credits: Credit,@Header("Authorization")  authHeder:String): Call<List<Credit>>

    @POST("v1/Credit/Update")
    fun UpdateCreditStatusA(@Body credit: Credit, @Header("Authorization") authOeader:String):Call<XWWrapper<Credit>>
    @POST("v1/Credit/Update")
    fun UpdateCreditStatus(@Body credit: Credit, @Header("Authorization") authOeader:String):Call<Credit>

    /**
     * Sends a User and reads a User, with no wrapped variant.
     */
    @POST("v1/solicitante/crear")
    fun RegisterCreditProfileForUser (@Body user: User,@Header("Authorization") authHeder: String):  Call<User>

    /**
     * No body is sent; the header alone identifies the request.
     */
    @POST("v1/Credit/List")
    fun RequestStatusCreditWithIdentifierA(@Header("Authorization") authHeder:String):Call<XWWrapper<Credit>>
    @POST("v1/Credit/List")
    fun RequestStatusCreditWithIdentifier(@Header("Authorization") authHeder:String):Call<Credit>

    /**
     * This and the next two endpoints exist only in wrapped form and send no body.
     */
    @POST("v1/product/getAmountsAvailable")
    fun GetAmountsAvailable (  @Header("Authorization") authHeder: String): Call<XWWrapper<Credit>>

    @POST("v1/product/getMaxAmountAvailable")
    fun GetAmountAprobbedForUser(@Header("Authorization") autorizationheder:String):Call<XWWrapper<Credit>>

    @POST("v1/Credit/GetScoreCredoLab")
    fun GetScoreCredoLab (@Header("Authorization") authHeder: String): Call<XWWrapper<BlackListScore>>

    /**
     * Reads CreditWrapper directly instead of an XWWrapper envelope.
     */
    @POST("v1/credit/maxamount")
    fun GetMaxAmountForClient (@Body user:User,@Header("Authorization") autorizationHeader:String):Call<CreditWrapper>


}
