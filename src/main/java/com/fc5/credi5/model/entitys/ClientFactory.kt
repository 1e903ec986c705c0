/*
 * Builds a Client from a User, copying account fields and filling the rest with empty or fixed
 * values.
 */
package com.fc5.credi5.model.entitys

class ClientFactory {
    companion object {
        /**
         * phone_number takes user.userName and last_name takes fatherlastname; requires_account is
         * always true, store is empty, and client_id keeps its empty default.
         */
        fun makeClientWithUser(user: User): Client {
            return Client(
                id = user.uid,
                phone_number = user.userName,
                last_name = user.fatherlastname,
                address = "",
                creation_date = "",
                external_id = 0,
                clabe = user.keySTP,
                name = user.fullname,
                email = user.email,
                requires_account = true,
                store = Store("", ""),
                UUIDUser = "",
                UserIDProvider = "",
                UserToken = user.token,
                id_credits = "",
                transaction = ""
            )
        }
    }
}
