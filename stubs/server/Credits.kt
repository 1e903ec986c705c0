// Stand-in for the app's backend: credits.
package server

class Credits(private val server: Credi5Server) {
    private val store = server.store

    init {
        server.routes["/v1/Credit/List"] = ::pending
    }

    /** The user's credit still open (not paid "P" nor rejected "R"); none is a 404. */
    private fun pending(request: Request): Any {
        val user = store.signedIn(request)
        return store.credits[user.text("userName")].orEmpty().lastOrNull { it.text("status") !in listOf("P", "R") }
            ?: throw Failure(404, "No hay créditos pendientes")
    }
}
