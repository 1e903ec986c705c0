package com.fc5.credi5.model.Repository.Remote

/**
 * Only these two codes pass, and a null wrapper always gives false.
 */
fun <T> CheckObjectResult(wrapper: XWWrapper<T>?): Boolean {
    return wrapper?.resultCode == "#10001" || wrapper?.resultCode == "#10000"
}
