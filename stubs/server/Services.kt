// Stand-in for the app's backend: the app texts and the encrypted provider settings.
package server

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class Services(private val server: Credi5Server) {
    init {
        server.routes["/v1/services/getmessages"] = ::messages
        server.routes["/v1/services/getdata"] = ::settings
    }

    /** All app texts for "ALL_KEYS", else the one whose message_id is asked. */
    private fun messages(request: Request): Any {
        val id = request.body.text("message_id").ifEmpty { "ALL_KEYS" }
        val texts = server.data("texts.json").asJsonArray.map { it.asJsonObject }
        val found = if (id == "ALL_KEYS") texts else texts.filter { it.text("message_id") == id }
        if (found.isEmpty()) throw Failure(404, "No hay textos para $id")
        return found
    }

    /**
     * The ServiceInfo of the provider asked for, as Base64 of AES/ECB/PKCS5 under the key the
     * request carries (16, 24 or 32 bytes).
     */
    private fun settings(request: Request): Any {
        val provider = request.body.get("idprovider")?.asInt ?: 1
        val info = server.data("providers.json").asJsonArray.map { it.asJsonObject }
            .firstOrNull { it.get("idprovider").asInt == provider } ?: throw Failure(404, "Proveedor $provider desconocido")
        val key = request.body.text("key").toByteArray()
        if (key.size !in listOf(16, 24, 32)) throw Failure(400, "Llave inválida")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES")) }
        info.remove("idprovider")
        val sealed = Base64.getEncoder().encodeToString(cipher.doFinal(server.gson.toJson(info).toByteArray()))
        return mapOf("resultCode" to "#10000", "data" to sealed, "idprovider" to provider, "idservice" to request.body.get("idservice")?.asInt)
    }
}
