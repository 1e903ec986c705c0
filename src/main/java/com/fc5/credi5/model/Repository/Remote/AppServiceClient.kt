/*
 * Builds Retrofit instances for the app's backend, reading the base URL from a string resource
 * through the stored Context and parsing bodies with Gson.
 */
package com.fc5.credi5.model.Repository.Remote

import android.content.Context

import java.util.concurrent.TimeUnit

import mx.fenvarex.Credi5.R

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AppServiceClient{
    var tempContext: Context

    constructor(context: Context)
    {
        this.tempContext=context
        // Each construction overwrites ServiceManager.lastClient, so the most recent instance
        // replaces any earlier one.
        ServiceManager.lastClient = this
    }

    /**
     * Creates a new Retrofit and OkHttp client on every call with nothing cached; connect timeout
     * is 60 s, read and write 300 s, and NetworkInterceptor runs on each network request.
     */
    fun GetDefaultConnectionWithServices (): Retrofit {
        return Retrofit.Builder()
            .baseUrl(tempContext.getString(R.string.k_app_url))
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(300,TimeUnit.SECONDS)
                    .writeTimeout(300,TimeUnit.SECONDS)
                    .addNetworkInterceptor(NetworkInterceptor())
                    .build()
            )
            .build()
    }

}
