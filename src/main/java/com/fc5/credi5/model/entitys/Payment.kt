/*
 * Carries a payment's barcode URL, credit id, reference, transaction and type as non-null strings.
 */
package com.fc5.credi5.model.entitys

data class Payment(
    val barcode_url: String,
    val id_credit: String,
    val reference: String,
    val transaction: String,
    val type: String,
)
