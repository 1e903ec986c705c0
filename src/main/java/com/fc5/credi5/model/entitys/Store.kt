/*
 * Holds a barcode URL and a reference, the same two names Payment also declares.
 */
package com.fc5.credi5.model.entitys

data class Store(
    val barcode_url: String,
    val reference: String,
)
