package com.fc5.credi5.model.Repository.Remote

/**
 * Server envelope: the result code and message, with the payload always held as a list that
 * defaults to empty.
 */
class XWWrapper<T>(
    var resultCode: String = "",
    var userMsg: String = "",
    var category: String = "",
    var data: List<T> = emptyList()
)
