// Stand-in for the app's backend: the state it keeps in memory.
package server

import com.google.gson.JsonObject
import java.util.Base64
import kotlin.random.Random

class Store(private val server: Credi5Server) {
    /** Users by userName (their phone), as the app's User JSON. */
    val users = mutableMapOf<String, JsonObject>()
    /** The last SMS code sent to each user; an SMS gateway is not rebuilt, so it is logged too. */
    val smsCodes = mutableMapOf<String, String>()
    /** Codes the user has already typed correctly, which the password reset asks for. */
    val verifiedCodes = mutableMapOf<String, String>()

    /** The amount each user was pre-approved for, and the credits already read once in review. */
    val requested = mutableMapOf<String, Double>()
    val reviewing = mutableSetOf<String>()
    /** Payments charged to cards. */
    val payments = mutableListOf<JsonObject>()
    /** Cards by userName. */
    val cards = mutableMapOf<String, MutableList<JsonObject>>()
    /** Credits by userName, oldest first. */
    val credits = mutableMapOf<String, MutableList<JsonObject>>()

    /** Each user's photos received, by name, with what is wrong with each (null when usable). */
    val photos = mutableMapOf<String, MutableMap<String, String?>>()
    /** The selfie of each user whose identification was verified. */
    val selfies = mutableMapOf<String, String>()

    /** Events on each user's account, oldest first, and the support tickets received. */
    val notifications = mutableMapOf<String, MutableList<JsonObject>>()
    val tickets = mutableListOf<JsonObject>()

    fun notify(userName: String, title: String, body: String) {
        val list = notifications.getOrPut(userName) { mutableListOf() }
        list += JsonObject().apply {
            addProperty("num_id", list.size + 1)
            addProperty("des_title", title)
            addProperty("des_body", body)
            addProperty("opc_pending_read", 1)
            addProperty("fec_notification", java.time.LocalDate.now().toString())
            addProperty("opc_source", 0)
        }
    }

    fun user(userName: String): JsonObject = users[userName] ?: throw Failure(404, "El usuario $userName no está registrado")

    /** The token is standard Base64 of the user's JSON, without its secrets. */
    fun tokenFor(user: JsonObject): String {
        val claims = user.deepCopy().apply { listOf("password", "confirmPassword", "token", "smscode").forEach { remove(it) } }
        return Base64.getEncoder().encodeToString(server.gson.toJson(claims).toByteArray())
    }

    /** The signed-in user of a request: its Authorization is the token, with or without "Bearer ". */
    fun signedIn(request: Request): JsonObject {
        val token = request.authorization?.removePrefix("Bearer ")?.trim()
        if (token.isNullOrEmpty()) throw Failure(401, "Sesión no válida")
        val claims = try {
            server.gson.fromJson(String(Base64.getDecoder().decode(token)), JsonObject::class.java)
        } catch (ex: Exception) {
            throw Failure(401, "Sesión no válida")
        }
        return users[claims.text("userName")] ?: throw Failure(401, "Sesión no válida")
    }

    fun sendSms(userName: String): String {
        val code = "%06d".format(Random.nextInt(1_000_000))
        smsCodes[userName] = code
        println("[sms] $userName: $code")
        return code
    }
}
