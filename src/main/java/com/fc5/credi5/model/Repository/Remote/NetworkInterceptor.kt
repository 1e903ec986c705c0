/*
 * OkHttp interceptor that stamps each outgoing request with the device build id and a signature
 * computed by appUtils.GetTokenWithData from the request body text. Then it hands the rebuilt
 * request on down the chain.
 */
package com.fc5.credi5.model.Repository.Remote

import android.os.Build
import com.fc5.credi5.Utils.appUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptor() : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var originalRequest = chain.request()
        // The body is read before signing, so the signature covers the exact bytes sent; bodyless
        // requests are signed over "".
        val bodyString = ServiceManager.bodyToString(originalRequest)
        val isUserRegisterImagesCall = originalRequest.url().toString()
            .contains("/veridoc/ValidarImagenes")
        val isOcrReceiptCall =
            originalRequest.url().toString().contains("/veridoc/ocrreceipt")
        val newRequestWithDevId = originalRequest.newBuilder()
            .addHeader("x-dev-id", Build.ID)
            .build()
        // Image validation and OCR uploads are sent with an empty signature
        val newRequest = newRequestWithDevId.newBuilder()
            .addHeader(
                "x-header-sign",
                if(isUserRegisterImagesCall || isOcrReceiptCall) "" else appUtils.GetTokenWithData(bodyString)
            )
            .build()
        return chain.proceed(newRequest)
    }



}
