// Stand-in for the app's backend: notifications and support tickets.
package server

import com.google.gson.JsonObject

class Support(private val server: Credi5Server) {
    private val store = server.store

    init {
        server.routes["/v1/notifications/count"] = ::notifications
        server.routes["/v1/notifications/update"] = ::markRead
        server.routes["/v1/support/getIssues"] = ::issues
        server.routes["/v1/support/ticket"] = ::ticket
    }

    /** The events recorded on the user's account, newest first; none is a 404. */
    private fun notifications(request: Request): Any {
        val list = store.notifications[store.signedIn(request).text("userName")].orEmpty()
        if (list.isEmpty()) throw Failure(404, "No tienes notificaciones")
        return list.reversed()
    }

    private fun markRead(request: Request): Any {
        val user = store.signedIn(request)
        val id = request.body.get("num_id")?.asInt ?: 0
        val notification = store.notifications[user.text("userName")].orEmpty().firstOrNull { it.get("num_id").asInt == id }
            ?: throw Failure(404, "La notificación $id no existe")
        notification.addProperty("opc_pending_read", 0)
        return notification
    }

    private fun issues(request: Request): Any = JsonObject().apply {
        addProperty("resultCode", "#10000")
        add("data", server.data("issues.json"))
    }

    /** Stores the ticket and answers its number in data. */
    private fun ticket(request: Request): Any {
        if (request.body.text("body").isBlank()) throw Failure(400, "Describe tu problema para poder ayudarte")
        val ticket = request.body.deepCopy()
        store.tickets += ticket
        ticket.addProperty("id", store.tickets.size)
        ticket.addProperty("data", 1000 + store.tickets.size)
        ticket.addProperty("createdDate", java.time.LocalDateTime.now().toString())
        return ticket
    }
}
