/*
 * Same callbacks as IResultInterface, except successWithList receives a Response<T> rather than a
 * Response<List<T>>.
 */
package com.fc5.credi5.model.Repository.Remote

import retrofit2.Response

interface IResultInterfaceA<T> {
    fun success(body: Response<T>) {}
    fun successWithList(body: Response<T>) {}
    fun networkError(message: String) {}
    fun notAuthorized(message: String) {}
    fun failWithError(message: String) {}
    fun notFound(message: String) {}
}
