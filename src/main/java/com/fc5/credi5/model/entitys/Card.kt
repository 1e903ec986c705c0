/*
 * Holds a payment card's details as nullable strings, including expiry and rejection reason.
 */
package com.fc5.credi5.model.entitys

/**
 * Only bank_name is read-only; every other field can be reassigned after construction.
 */
data class Card(

    val bank_name: String?,
    var brand: String?,
    var card_number: String?,
    var customer_id: String?,
    var cvv2: String?,
    var deviceId: String?,
    var expiration_month: String?,
    var expiration_year: String?,
    var holder_name: String?,
    var id: String?,
    var reason_rejected: String?,
    var type: String?
)
