// Stand-in for the app's backend: the card processor's customers, cards and charges.
package server

import com.google.gson.JsonObject

import java.util.UUID

class Cards(private val server: Credi5Server) {
    private val store = server.store

    init {
        server.routes["/v1/card/client/create"] = ::createClient
        server.routes["/v1/card/list"] = ::list
        server.routes["/v1/card/create"] = ::create
        server.routes["/v1/card/delete"] = ::delete
        server.routes["/v1/card/main"] = ::main
        server.routes["/v1/card/charge"] = ::charge
        server.routes["/v1/card/charges/amountservice"] = ::storeFee
        server.routes["/v1/card/storecharge"] = ::storeCharge
        server.routes["/v1/bank/interbank"] = ::transferAccount
    }

    private fun luhn(number: String) = number.matches(Regex("\\d{13,19}")) &&
        number.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum() % 10 == 0

    /**
     * Stores a debit card, kept masked, for the user; a card that fails the Luhn check, is expired
     * or was already added is refused.
     */
    private fun create(request: Request): Any {
        val user = store.signedIn(request)
        val number = request.body.text("card_number").replace(" ", "")
        if (!luhn(number)) throw Failure(400, "El número de tarjeta no es válido")
        val month = request.body.text("expiration_month").toIntOrNull() ?: 0
        val year = request.body.text("expiration_year").toIntOrNull()?.let { if (it < 100) 2000 + it else it } ?: 0
        if (month !in 1..12 || java.time.YearMonth.of(year, month).isBefore(java.time.YearMonth.now())) throw Failure(400, "La tarjeta está vencida")
        if (request.body.text("deviceId").isEmpty()) throw Failure(400, "Falta la sesión del dispositivo")
        val masked = number.take(6) + "X".repeat(number.length - 10) + number.takeLast(4)
        val cards = store.cards.getOrPut(user.text("userName")) { mutableListOf() }
        if (cards.any { it.text("card_number") == masked }) throw Failure(409, "La tarjeta ya está registrada")
        val card = request.body.deepCopy().apply {
            addProperty("id", "card" + UUID.randomUUID().toString().replace("-", "").take(12))
            addProperty("card_number", masked)
            remove("cvv2")
            addProperty("brand", when (number[0]) { '4' -> "visa"; '5' -> "mastercard"; '3' -> "american_express"; else -> "otra" })
            addProperty("bank_name", server.data("bins.json").asJsonObject.text(number.take(6)).ifEmpty { "Otro banco" })
            addProperty("customer_id", user.text("UserIDProvider"))
        }
        cards += card
        store.notify(user.text("userName"), "Tarjeta agregada", "Agregaste la tarjeta $masked.")
        return card
    }

    /** The signed-in user's cards and the one the body's id names. */
    private fun chosen(request: Request): Pair<MutableList<JsonObject>, JsonObject> {
        val cards = store.cards[store.signedIn(request).text("userName")] ?: mutableListOf()
        return cards to (cards.firstOrNull { it.text("id") == request.body.text("id") } ?: throw Failure(404, "La tarjeta no existe"))
    }

    private fun delete(request: Request): Any {
        val (cards, card) = chosen(request)
        cards.remove(card)
        return card
    }

    /** Makes the chosen card the user's main one, first in their list. */
    private fun main(request: Request): Any {
        val (cards, card) = chosen(request)
        cards.remove(card)
        cards.add(0, card)
        return card
    }

    /** The user's open credit: the one the body names, else the one disbursed. */
    private fun openCredit(user: JsonObject, body: JsonObject) =
        store.credits[user.text("userName")].orEmpty().lastOrNull { body.text("credit_id").isNotEmpty() && it.text("credit_id") == body.text("credit_id") }
            ?: store.credits[user.text("userName")].orEmpty().lastOrNull { it.text("status") == "D" }
            ?: throw Failure(404, "No tienes un crédito por pagar")

    /** Charges what the credit owes to the chosen card and records the payment. */
    private fun charge(request: Request): Any {
        val user = store.signedIn(request)
        val card = store.cards[user.text("userName")].orEmpty().firstOrNull { it.text("id") == request.body.text("source_id") }
            ?: throw Failure(404, "La tarjeta no existe")
        val credit = openCredit(user, request.body)
        if (credit.text("status") != "D") throw Failure(409, "El crédito ${credit.text("credit_id")} no tiene saldo pendiente")
        store.payments += JsonObject().apply {
            addProperty("id", "pay" + (store.payments.size + 1)); addProperty("credit_id", credit.text("credit_id"))
            addProperty("amount", credit.get("current_amount").asDouble); addProperty("card", card.text("card_number"))
        }
        credit.addProperty("paywith_id", card.text("id"))
        return card
    }

    /** The store fee: 2.5 % of what the open credit owes. */
    private fun storeFee(request: Request): Any {
        val credit = openCredit(store.signedIn(request), request.body)
        val fee = Math.round(credit.get("current_amount").asDouble * 2.5) / 100.0
        return credit.deepCopy().apply { addProperty("amountForService", fee) }
    }

    /** A reference to pay the credit in store, with the barcode image the server draws for it. */
    private fun storeCharge(request: Request): Any {
        val user = store.signedIn(request)
        val credit = openCredit(user, request.body)
        val reference = "C5" + credit.text("credit_id").filter { it.isDigit() }.padStart(6, '0') + user.text("userName").takeLast(4)
        return mapOf("barcode_url" to "${server.url}barcode/$reference.png", "id_credit" to credit.text("credit_id"),
            "reference" to reference, "transaction" to UUID.randomUUID().toString(), "type" to "store")
    }

    /**
     * The CLABE the user transfers to: the lender's STP prefix, the user's phone and the CLABE
     * check digit.
     */
    private fun transferAccount(request: Request): Any {
        val user = store.signedIn(request)
        val body = "646180" + user.text("userName").padStart(11, '0').takeLast(11)
        val weights = listOf(3, 7, 1)
        val sum = body.mapIndexed { i, c -> (c - '0') * weights[i % 3] % 10 }.sum()
        return mapOf("accontNumber" to body + ((10 - sum % 10) % 10), "bank_name" to "STP · Credi5", "idBanco" to "646",
            "resultCode" to "#10000", "msg" to "", "data" to mapOf("bank_name" to "STP", "plastic_color" to ""))
    }

    /** The user's cards, main one first. */
    private fun list(request: Request): Any = store.cards[store.signedIn(request).text("userName")].orEmpty()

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
