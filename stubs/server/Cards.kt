// Stand-in for the app's backend: the card processor's customers, cards and charges.
package server

import java.util.UUID

class Cards(private val server: Credi5Server) {
    private val store = server.store

    init {
        server.routes["/v1/card/client/create"] = ::createClient
        server.routes["/v1/card/list"] = ::list
    }

    /** The user's cards, main one first. */
    private fun list(request: Request): Any =
        store.cards[store.signedIn(request).text("userName")].orEmpty().sortedByDescending { it.get("principal")?.asInt ?: 0 }

    /** Gives the signed-in user a customer id at the card processor (once). */
    private fun createClient(request: Request): Any {
        val user = store.signedIn(request)
        if (user.text("UserIDProvider").isEmpty()) {
            user.addProperty("UserIDProvider", "cus" + UUID.randomUUID().toString().replace("-", "").take(17))
        }
        return request.body.deepCopy().apply {
            addProperty("id", user.text("UserIDProvider"))
            addProperty("UserIDProvider", user.text("UserIDProvider"))
            addProperty("client_id", user.text("UserIDProvider"))
            addProperty("creation_date", java.time.LocalDateTime.now().toString())
        }
    }
}
