package com.fc5.credi5.model.Repository.Remote

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Only these two codes pass, and a null wrapper always gives false.
 */
fun <T> CheckObjectResult(wrapper: XWWrapper<T>?): Boolean {
    return wrapper?.resultCode == "#10001" || wrapper?.resultCode == "#10000"
}

/**
 * Connection helpers for callers that hold no Context: the base URL is the one the last
 * AppServiceClient was built with.
 */
object ServiceManager {
    var baseUrl: String = ""

    /**
     * The request body as the server receives it; "" when the request has none.
     */
    fun bodyToString(request: Request): String {
        val body = request.body() ?: return ""
        val buffer = Buffer()
        body.writeTo(buffer)
        return buffer.readUtf8()
    }

    fun ConnectWithAPI(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder().readTimeout(300, TimeUnit.SECONDS).addNetworkInterceptor(NetworkInterceptor()).build())
            .build()
    }
}
