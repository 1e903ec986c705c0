/*
 * Retrofit definitions for card, client and charge endpoints, each a POST with a JSON body and an
 * Authorization header supplied by the caller. Most paths are declared twice against the same URL.
 * The method ending in A expects the response inside XWWrapper, and the plain one parses the body
 * directly as the entity or list, so the caller must pick the variant matching what the server
 * returns. Each method returns an unexecuted Call that still has to be executed or enqueued.
 */
package com.fc5.credi5.model.Repository.Remote

import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.Payment

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ICardService {

    //-----EndPoint definition-----

    @POST("v1/card/create")
    fun CreateNewCardForUserA(@Body card: Card, @Header("Authorization") authHeder:String) : Call<XWWrapper<Card>>
    @POST("v1/card/create")
    fun CreateNewCardForUser(@Body card: Card, @Header("Authorization") authHeder:String) : Call<Card>
    
    @POST("v1/card/client/create")
    fun CreateNewClientA(@Body client: Client, @Header("Authorization")authHeder: String):Call<XWWrapper<Client>>
    @POST("v1/card/client/create")
    fun CreateNewClient(@Body client: Client, @Header("Authorization")authHeder: String):Call<Client>


    /**
     * Only the plain form exists for this path, so the response is read as a bare Card.
     */
    @POST("v1/card/main")
    fun RegisterPrincipalCard (@Body card: Card, @Header("Authorization") authHeder:String):Call<Card>

    @POST("v1/card/list")
    fun GetListOfCardsForUserA (@Body client:Client, @Header("Authorization") authHeder:String):Call<XWWrapper<Card>>
    /**
     * The plain form reads a JSON array of cards, while GetListOfCardsForUserA reads the wrapper.
     */
    @POST("v1/card/list")
    fun GetListOfCardsForUser (@Body client:Client, @Header("Authorization") authHeder:String):Call<List<Card>>

    @POST("v1/card/delete")
    fun DeleteCardForUserA (@Body card: Card, @Header("Authorization") authHeder:String):Call<XWWrapper<Card>>
    @POST("v1/card/delete")
    fun DeleteCardForUser (@Body card: Card, @Header("Authorization") authHeder:String):Call<Card>

    @POST("v1/card/charges/confirm")
    fun GetChargeForUserA (@Body client:Client,@Header("Authorization") authHeder: String):Call<XWWrapper<Payment>>
    @POST("v1/card/charges/confirm")
    fun GetChargeForUser (@Body client:Client,@Header("Authorization") authHeder: String):Call<Payment>

    /**
     * The request body is a Credit, although the response is read as a Card.
     */
    @POST("v1/card/charge")
    fun PayWithCardA (@Body crediWrapper: Credit,@Header("Authorization") authHeder: String):Call<XWWrapper<Card>>
    @POST("v1/card/charge")
    fun PayWithCard (@Body crediWrapper: Credit,@Header("Authorization") authHeder: String):Call<Card>

    @POST("v1/card/charges/amountservice")
    fun GetChargeAmountForServiceA (@Body client: Client,@Header("Authorization") authHeder: String):Call<XWWrapper<Credit>>
    @POST("v1/card/charges/amountservice")
    fun GetChargeAmountForService (@Body client: Client,@Header("Authorization") authHeder: String):Call<Credit>

    @POST("v1/card/storecharge")
    fun CreateReferenceForPaymentInStoreA(@Body credit:Credit,@Header("Authorization") authHeder: String):Call<XWWrapper<Payment>>
    @POST("v1/card/storecharge")
    fun CreateReferenceForPaymentInStore(@Body credit:Credit,@Header("Authorization") authHeder: String):Call<Payment>

    /**
     * Sends a Card and reads a Card back; there is no wrapped variant.
     */
    @POST("v1/card/banned/check")
    fun GetBannedInstitutionsByIdentifier(@Body card:Card, @Header("Authorization") authHeder: String):Call<Card>

}
