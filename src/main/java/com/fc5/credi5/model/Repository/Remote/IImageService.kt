/*
 * Retrofit POST endpoints for identity-document images, OCR, provider verification, CURP lookup
 * and the profile image. Most paths start with a slash, so Retrofit resolves them from the host
 * root and discards any path in the base URL. The profile and verification paths have no leading
 * slash and are resolved relative to the base URL.
 */
package com.fc5.credi5.model.Repository.Remote

import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.entitys.ImageProviderResult

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IImageService {

    @POST("/v1/veridoc/ValidarImagenes")
    fun SendIdentificationImageA (@Body images:ImageContainer, @Header("Authorization") authHeader:String):Call<XWWrapper<ImageContainer>>
    @POST("/v1/veridoc/ValidarImagenes")
    fun SendIdentificationImage (@Body images:ImageContainer, @Header("Authorization") authHeader:String):Call<ImageContainer>

    @POST("/v1/veridoc/ConsultarImagenes")
    fun GetImagesStatus (@Header("Authorization") authHeader:String):Call<ImageContainer>
    @POST("/v1/veridoc/ConsultarImagenes")
    fun GetImagesStatusA (@Header("Authorization") authHeader:String):Call<XWWrapper<ImageContainer>>

    /**
     * Sends no Authorization header, unlike the other image calls except GetUserInfoWithCurp.
     */
    @POST("/v1/veridoc/getOCRdata")
    fun GetOcrVerification (@Body images:ImageContainer):Call<ImageContainer>

    @POST("/v1/veridoc/ocrreceipt")
    fun SendOCRImageA (@Body images:ImageContainer,@Header("Authorization") authHeader:String):Call<XWWrapper<ImageContainer>>
    @POST("/v1/veridoc/ocrreceipt")
    fun SendOCRImage (@Body images:ImageContainer,@Header("Authorization") authHeader:String):Call<ImageContainer>

    /**
     * Unlike the other pairs, the wrapped form targets a v2 path and the plain form a different v1
     * path, so the two variants may hit different server logic.
     */
    @POST("/v2/veridoc/verifyresult")
    fun CheckImageStatusWithProviderA (@Header("Authorization") authHeader: String):Call<XWWrapper<ImageProviderResult>>
    @POST("/v1/veridoc/verificarresultado")
    fun CheckImageStatusWithProvider (@Header("Authorization") authHeder: String):Call<ImageProviderResult>

    @POST("/v1/veridoc/CheckCurp")
    fun GetUserInfoWithCurp(@Body user: User):Call<User>

    @POST("v1/veridoc/profile")
    fun GetImageProfileA (@Header("Authorization") authHeader:String):Call<XWWrapper<ImageContainer>>
    @POST("v1/veridoc/profile")
    fun GetImageProfile (@Header("Authorization") authHeader:String):Call<ImageContainer>

    @POST("v1/veridoc/verification")
    fun CheckVsProviderA (@Header("Authorization") authHeader:String):Call<XWWrapper<ImageProviderResult>>
    @POST("v1/veridoc/verification")
    fun CheckVsProvider (@Header("Authorization") authHeader:String):Call<ImageProviderResult>
}
