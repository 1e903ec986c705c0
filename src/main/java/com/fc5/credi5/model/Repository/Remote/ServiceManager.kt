package com.fc5.credi5.model.Repository.Remote

import okhttp3.Request
import okio.Buffer

import retrofit2.Retrofit

/**
 * Only these two codes pass, and a null wrapper always gives false.
 */
fun <T> CheckObjectResult(wrapper: XWWrapper<T>?): Boolean {
    return wrapper?.resultCode == "#10001" || wrapper?.resultCode == "#10000"
}

/**
 * Connection helpers for callers that hold no Context: they connect through the last
 * AppServiceClient built.
 */
object ServiceManager {
    var lastClient: AppServiceClient? = null

    /**
     * The request body as the server receives it; "" when the request has none.
     */
    fun bodyToString(request: Request): String {
        val body = request.body() ?: return ""
        val buffer = Buffer()
        body.writeTo(buffer)
        return buffer.readUtf8()
    }

    fun ConnectWithAPI(): Retrofit = lastClient!!.GetDefaultConnectionWithServices()
}
