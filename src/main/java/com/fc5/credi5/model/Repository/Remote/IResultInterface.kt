/*
 * Callbacks for remote call outcomes; every method has an empty default, so implementers override
 * only the cases they handle.
 */
package com.fc5.credi5.model.Repository.Remote

import retrofit2.Response

interface IResultInterface<T> {
    fun success(body: Response<T>) {}
    fun successWithList(body: Response<List<T>>) {}
    fun networkError(message: String) {}
    fun notAuthorized(message: String) {}
    fun failWithError(message: String) {}
    fun notFound(message: String) {}
}
