// Stand-in for the app's backend: identity photos and their verdict.
package server

import com.google.gson.JsonObject
import java.io.ByteArrayInputStream
import java.util.Base64
import javax.imageio.ImageIO

class Veridoc(private val server: Credi5Server) {
    private val store = server.store

    init {
        server.routes["/v1/veridoc/ValidarImagenes"] = ::identification
        server.routes["/v1/veridoc/ocrreceipt"] = ::receipt
        server.routes["/v1/veridoc/ConsultarImagenes"] = ::status
        server.routes["/v2/veridoc/verifyresult"] = ::verdict
    }

    /** Why an image can't be used, or null when it is a JPEG that decodes. */
    private fun problem(name: String, base64: String): String? {
        if (base64.isBlank()) return "Falta la imagen: $name"
        val bytes = try { Base64.getDecoder().decode(base64.trim()) } catch (ex: IllegalArgumentException) { return "La imagen no es válida: $name" }
        val isJpeg = bytes.size > 3 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()
        if (!isJpeg || ImageIO.read(ByteArrayInputStream(bytes)) == null) return "La imagen no es válida: $name"
        return null
    }

    /** The verdict on what the user sent; the OCR-only flow (veridocState 6) needs the receipt alone. */
    private fun verdict(user: JsonObject): JsonObject? {
        val sent = store.photos[user.text("userName")] ?: return null
        if (!sent.containsKey(if (sent["ocrOnly"] != null) "receipt" else "frente")) return null
        val problems = sent.filterKeys { it != "ocrOnly" }.values.filterNotNull()
        return JsonObject().apply {
            addProperty("status", "Done")
            addProperty("globalResult", if (problems.isEmpty()) "Ok" else "Failed")
            addProperty("globalResultDescription", if (problems.isEmpty()) "Tus imágenes fueron verificadas" else problems.joinToString("; "))
            addProperty("id", user.text("userName").hashCode().toString())
            addProperty("uuid", user.text("userName"))
            addProperty("resultCode", "#10000")
            addProperty("msg", "")
        }
    }

    /** The INE front and back and the selfie; each must be a decodable JPEG. */
    private fun identification(request: Request): Any {
        val user = store.signedIn(request)
        val sent = store.photos.getOrPut(user.text("userName")) { mutableMapOf() }
        sent.remove("ocrOnly")
        listOf("frente" to "frontImage", "reverso" to "backImage", "selfie" to "faceImage")
            .forEach { (name, field) -> sent[name] = problem(name, request.body.text(field)) }
        if (sent["selfie"] == null) store.selfies[user.text("userName")] = request.body.text("faceImage")
        decide(user)
        return container(request, 1)
    }

    /** The proof of address; sent alone (veridocState 6) it decides the verdict by itself. */
    private fun receipt(request: Request): Any {
        val user = store.signedIn(request)
        val sent = store.photos.getOrPut(user.text("userName")) { mutableMapOf() }
        sent["receipt"] = problem("comprobante de domicilio", request.body.text("image"))
        if (user.get("veridocState")?.asInt == 6) {
            sent["ocrOnly"] = "yes"
            sent.keys.retainAll(listOf("receipt", "ocrOnly"))
        }
        decide(user)
        return container(request, if (sent["receipt"] == null) 1 else 0)
    }

    /** The user's veridocState follows the verdict: 1 verified, 3 photos rejected, 6 receipt rejected. */
    private fun decide(user: JsonObject) {
        val verdict = verdict(user) ?: return
        val ocrOnly = store.photos[user.text("userName")]!!["ocrOnly"] != null
        user.addProperty("veridocState", if (verdict.text("globalResult") == "Ok") 1 else if (ocrOnly) 6 else 3)
    }

    private fun container(request: Request, status: Int) = JsonObject().apply {
        listOf("frontImage", "backImage", "faceImage", "image").forEach { addProperty(it, "") }
        addProperty("globalStatus", status)
        addProperty("id", request.body.get("id")?.asInt ?: 0)
    }

    /** Whether the user's images were received; none yet is a 404. */
    private fun status(request: Request): Any {
        verdict(store.signedIn(request)) ?: throw Failure(404, "Aún no recibimos tus imágenes")
        return container(request, 1)
    }

    private fun verdict(request: Request): Any = verdict(store.signedIn(request)) ?: throw Failure(404, "Aún no recibimos tus imágenes")
}
