package com.fc5.credi5.model.Repository.Remote

import retrofit2.Response

/**
 * XWWrapper here is just a type parameter name that shadows the wrapper class.
 */
interface IResultInterfaceA<XWWrapper> {
    fun success(body: Response<XWWrapper>) {}
    fun successWithList(body: Response<XWWrapper>) {}
    fun networkError(message: String) {}
    fun notAuthorized(message: String) {}
    fun failWithError(message: String) {}
    fun notFound(message: String) {}
}
