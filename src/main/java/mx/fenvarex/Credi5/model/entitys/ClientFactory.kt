/*
 * Turns a User and a token into a Client by starting from a blank Client and copying the user's
 * fields onto it.
 */
package mx.fenvarex.Credi5.model.entitys

import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Store
import com.fc5.credi5.model.entitys.User

class ClientFactory{
    companion object{
        fun MakeWithToken(user: User, token: String?): Client{
            // Starts from a Client built only of empty strings, zero, one true flag and an empty
            // Store, so any field not copied below keeps these blank values.
            var client:Client = Client(
                "",
                "",
                "",
                "",
                "",
                0,
                "",
                "",
                "",
                true,
                Store("",""),
                "",
                "",
                "",
                "",
                "",
                ""
            )
            client.email = user.email
            client.name = user.fullname
            client.UserIDProvider = user.UserIDProvider
            client.requires_account = false
            // The non-null assertion throws NullPointerException when token is null, so callers
            // must pass a token.
            client.UserToken = token!!
            client.id_credits = user.id_credit
            client.transaction = user.transaction
            client.id = user.cardCustomer
            // Both client_id and userIDProvider come from user.UserIDProvider.
            client.client_id = user.UserIDProvider
            return client
        }
    }
}
