// Stand-in for the app's backend: credits.
package server

import com.google.gson.JsonObject

class Credits(private val server: Credi5Server) {
    private val store = server.store

    init {
        server.routes["/v1/Credit/List"] = ::pending
        server.routes["/v1/Credit/History"] = ::history
        server.routes["/v1/Credit/GetScoreCredoLab"] = ::score
    }

    /** A credit of the user with every field the app reads, filled from [fields]. */
    fun open(user: JsonObject, fields: JsonObject): JsonObject {
        val credit = server.data("credit.json").asJsonObject
        fields.entrySet().forEach { (name, value) -> if (!value.isJsonNull) credit.add(name, value) }
        val list = store.credits.getOrPut(user.text("userName")) { mutableListOf() }
        val today = java.time.LocalDate.now()
        credit.addProperty("credit_id", "CR%05d".format(store.credits.values.sumOf { it.size } + 1))
        credit.addProperty("id_client", user.text("UserIDProvider"))
        credit.addProperty("createDate", today.toString())
        credit.addProperty("start_date", today.toString() + "T00:00:00")
        credit.addProperty("end_date", today.plusDays(credit.get("days").asLong).toString() + "T00:00:00")
        credit.addProperty("payment_date", credit.text("end_date"))
        credit.addProperty("last_update", java.time.LocalDateTime.now().toString())
        list += credit
        return credit
    }

    private fun history(request: Request): Any {
        val credits = store.credits[store.signedIn(request).text("userName")].orEmpty()
        if (credits.isEmpty()) throw Failure(404, "Aún no tienes créditos")
        return credits.reversed()
    }

    /** The user's place on the blacklist: days left before a new request, "" when none. */
    private fun score(request: Request): Any {
        val user = store.signedIn(request)
        val entry = server.data("blacklist.json").asJsonArray.map { it.asJsonObject }.firstOrNull { it.text("username") == user.text("userName") }
        val score = entry?.deepCopy() ?: JsonObject().apply { addProperty("username", user.text("userName")) }
        score.addProperty("id_user", user.text("userName"))
        val left = entry?.let {
            val end = java.time.LocalDate.parse(it.text("fecha_inicio")).plusDays(it.get("dias").asLong)
            score.addProperty("fecha_fin", end.toString())
            java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), end)
        }
        score.addProperty("dias_faltantes", if (left != null && left > 0) left.toString() else "")
        return score
    }

    /** The user's credit still open (not paid "P" nor rejected "R"); none is a 404. */
    private fun pending(request: Request): Any {
        val user = store.signedIn(request)
        return store.credits[user.text("userName")].orEmpty().lastOrNull { it.text("status") !in listOf("P", "R") }
            ?: throw Failure(404, "No hay créditos pendientes")
    }
}
