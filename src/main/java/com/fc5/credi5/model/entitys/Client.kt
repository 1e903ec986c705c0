/*
 * Holds a customer record combining profile, bank CLABE, store, identity and session token fields.
 */
package com.fc5.credi5.model.entitys

/**
 * requires_account and store have no defaults, so every construction must supply them; the rest
 * default to empty strings or zero.
 */
data class Client(
    var id: String = "",
    var phone_number: String = "",
    var last_name: String = "",
    var address: String = "",
    var creation_date: String = "",
    var external_id: Int = 0,
    var clabe: String = "",
    var name: String = "",
    var email: String = "",
    var requires_account: Boolean,
    var store: Store,
    var UUIDUser: String = "",
    var UserIDProvider: String = "",
    var UserToken: String = "",
    var id_credits: String = "",
    var transaction: String = "",
    var client_id: String = ""
)
