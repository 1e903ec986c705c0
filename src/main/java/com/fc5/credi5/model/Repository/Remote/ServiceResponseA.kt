package com.fc5.credi5.model.Repository.Remote

import android.os.Handler
import android.os.Looper

import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends a call whose reply is a wrapper W (XWWrapper<T>) and reports the outcome on the main
 * thread: a 2xx reply reaches success and successWithList, 404 notFound, 401 notAuthorized and
 * then failWithError, any other reply failWithError, and no reply networkError and then
 * failWithError. Failure messages are the reply's userMsg when it has one.
 */
class ServiceResponseA<W, T> {

    @Suppress("UNCHECKED_CAST")
    fun GetRequestForObject(call: Call<*>, delegate: IResultInterfaceA<*>) {
        // Callers pass calls and delegates whose type arguments differ only in nullability.
        val target = delegate as IResultInterfaceA<W>
        (call as Call<W>).enqueue(object : Callback<W> {
            override fun onResponse(call: Call<W>, response: Response<W>) {
                val message = errorMessage(response)
                onMain {
                    when {
                        response.isSuccessful -> {
                            target.success(response)
                            target.successWithList(response)
                        }
                        response.code() == 404 -> target.notFound(message)
                        else -> {
                            if (response.code() == 401) target.notAuthorized(message)
                            target.failWithError(message)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<W>, t: Throwable) {
                val message = t.message ?: t.toString()
                onMain {
                    target.networkError(message)
                    target.failWithError(message)
                }
            }
        })
    }

    private fun errorMessage(response: Response<W>): String {
        if (response.isSuccessful) return ""
        val text = response.errorBody()?.string().orEmpty()
        val userMsg = try {
            Gson().fromJson(text, XWWrapper::class.java)?.userMsg
        } catch (ex: Exception) {
            null
        }
        return if (!userMsg.isNullOrEmpty()) userMsg else "${response.code()} ${response.message()}"
    }

    private fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}

/**
 * The single-type form of ServiceResponseA; RegisterRepositoryImpl holds one and sends nothing
 * through it.
 */
class ServiceResponse<T>
