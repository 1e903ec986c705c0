// Stand-in for the app's backend: credits.
package server

import com.google.gson.JsonObject

class Credits(private val server: Credi5Server) {
    private val store = server.store

    init {
        server.routes["/v1/Credit/List"] = ::pending
        server.routes["/v1/Credit/History"] = ::history
        server.routes["/v1/Credit/GetScoreCredoLab"] = ::score
        server.routes["/v1/product/getAmountsAvailable"] = ::amounts
        server.routes["/v1/product/getMaxAmountAvailable"] = ::maxAmount
        server.routes["/v1/veridoc/verification"] = ::identity
        server.routes["/v1/Credit/CreateRequest"] = ::request
        server.routes["/v1/Credit/Create"] = ::create
        server.routes["/v1/Credit/Update"] = ::update
    }

    /** A credit is marked paid ("P") once a payment for it was charged. */
    private fun update(request: Request): Any {
        val user = store.signedIn(request)
        val credit = store.credits[user.text("userName")].orEmpty().firstOrNull { it.text("credit_id") == request.body.text("credit_id") }
            ?: throw Failure(404, "El crédito no existe")
        if (request.body.text("status") == "P") {
            val payment = store.payments.lastOrNull { it.text("credit_id") == credit.text("credit_id") } ?: throw Failure(409, "No hay un pago para este crédito")
            credit.addProperty("payment_id", payment.text("id"))
            credit.addProperty("payment_date", java.time.LocalDateTime.now().toString())
            store.notify(user.text("userName"), "Pago recibido", "Recibimos tu pago del crédito ${credit.text("credit_id")}.")
        }
        credit.addProperty("status", request.body.text("status"))
        credit.addProperty("last_update", java.time.LocalDateTime.now().toString())
        return credit
    }

    private fun offered() = server.data("amounts.json").asJsonArray.map { it.asInt }

    private fun amount(value: Double) = server.data("credit.json").asJsonObject.apply { addProperty("amount", value); addProperty("current_amount", value) }

    /** The amounts offered, ascending. */
    private fun amounts(request: Request): Any {
        store.signedIn(request)
        return offered().map { amount(it.toDouble()) }
    }

    /** The largest amount the user may take: the one requested last, else the top offered. */
    private fun maxAmount(request: Request): Any {
        val user = store.signedIn(request)
        return amount(store.requested[user.text("userName")] ?: offered().last().toDouble())
    }

    /** The user against the identity photos the server verified. */
    private fun identity(request: Request): Any {
        val user = store.signedIn(request)
        if (user.get("veridocState")?.asInt != 1 || store.selfies[user.text("userName")] == null) {
            throw Failure(403, "Tu identidad aún no está verificada")
        }
        return JsonObject().apply {
            addProperty("status", "Done"); addProperty("globalResult", "Ok"); addProperty("resultCode", "#10000")
            addProperty("globalResultDescription", "La identidad coincide"); addProperty("uuid", user.text("userName"))
        }
    }

    private fun checkAmount(value: Double) {
        if (value.toInt() !in offered() ) throw Failure(400, "El monto ${value.toInt()} no está disponible")
    }

    /** A pre-approval for an offered amount, answered with that amount. */
    private fun request(request: Request): Any {
        val user = store.signedIn(request)
        val value = request.body.get("amount")?.asDouble ?: 0.0
        checkAmount(value)
        store.requested[user.text("userName")] = value
        return listOf(request.body.deepCopy().apply { addProperty("amount", value); addProperty("requested_amount", value); addProperty("status", "S") })
    }

    /**
     * The credit itself, for the pre-approved amount and 61 to 90 days; 2 % a day is added to
     * what is owed. It stays in review ("E") until it is asked for again.
     */
    private fun create(request: Request): Any {
        val user = store.signedIn(request)
        if (store.credits[user.text("userName")].orEmpty().any { it.text("status") in listOf("E", "D") }) throw Failure(409, "Ya tienes un crédito en curso")
        val value = request.body.get("amount")?.asDouble ?: 0.0
        val days = request.body.get("days")?.asInt ?: 0
        checkAmount(value)
        if (days !in 61..90) throw Failure(400, "El plazo debe ser de 61 a 90 días")
        val fields = request.body.deepCopy().apply {
            addProperty("requested_amount", value); addProperty("requested_days", days); addProperty("ndays", days)
            addProperty("taxRate", 0.02); addProperty("taxrate", "2%")
            addProperty("amountRate", (value * 0.02).toInt() * days)
            addProperty("current_amount", value + (value * 0.02).toInt() * days)
            addProperty("status", "E")
        }
        val credit = open(user, fields)
        store.notify(user.text("userName"), "Solicitud recibida", "Recibimos tu solicitud de crédito por $${value.toInt()}.")
        return listOf(credit)
    }

    /**
     * A credit in review is decided when asked for the second time: approved and disbursed ("D")
     * when the user is verified and the amount was pre-approved, else rejected ("R").
     */
    private fun review(user: JsonObject, credit: JsonObject) {
        if (credit.text("status") != "E") return
        if (store.reviewing.add(credit.text("credit_id"))) return
        val approved = user.get("veridocState")?.asInt == 1 && credit.get("amount").asDouble <= (store.requested[user.text("userName")] ?: 0.0)
        credit.addProperty("status", if (approved) "D" else "R")
        credit.addProperty("last_update", java.time.LocalDateTime.now().toString())
        store.notify(user.text("userName"), if (approved) "Crédito aprobado" else "Crédito rechazado",
            if (approved) "Tu crédito ${credit.text("credit_id")} fue aprobado y depositado." else "Tu solicitud ${credit.text("credit_id")} no fue aprobada.")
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
        store.credits[user.text("userName")].orEmpty().forEach { review(user, it) }
        return store.credits[user.text("userName")].orEmpty().lastOrNull { it.text("status") !in listOf("P", "R") }
            ?: throw Failure(404, "No hay créditos pendientes")
    }
}
