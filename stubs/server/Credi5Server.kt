// Stand-in for the app's backend (not available here): a small JSON-over-POST server that keeps
// its state in memory and reads its data files from stubs/server/data.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** A request as the endpoints see it: its path, its JSON body and its Authorization header. */
class Request(val path: String, val body: JsonObject, val authorization: String?)

/** A failed request: the status and the userMsg of the envelope sent with it. */
class Failure(val status: Int, message: String) : Exception(message)

/**
 * Every reply is the envelope {resultCode, userMsg, category, data: [..]}: "#10000" with 200 on
 * success, the status of the Failure otherwise. Bodies the app signs must carry a valid
 * x-header-sign.
 */
class Credi5Server(val port: Int, val dataDir: File = File("stubs/server/data")) {
    val url = "http://127.0.0.1:$port/"
    val gson = Gson()
    private lateinit var http: HttpServer
    val routes = mutableMapOf<String, (Request) -> Any>()
    val store = Store(this)
    val credits: Credits

    init {
        Services(this)
        Identity(this)
        credits = Credits(this)
        Signup(this)
        Cards(this)
        Veridoc(this)
        Support(this)
    }

    fun start(): Credi5Server {
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private val files = mutableMapOf<String, JsonElement>()

    /** A data file, read once; each caller gets its own copy to change. */
    fun data(name: String): JsonElement = files.getOrPut(name) { JsonParser.parseString(File(dataDir, name).readText()) }.deepCopy()

    private fun handle(exchange: HttpExchange) {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val path = exchange.requestURI.path
        if (exchange.requestMethod == "GET" && path.startsWith("/barcode/")) return barcode(exchange, path.removePrefix("/barcode/").removeSuffix(".png"))
        val (status, envelope) = try {
            if (exchange.requestMethod != "POST") throw Failure(405, "Método no permitido")
            val route = routes[path] ?: throw Failure(404, "No existe $path")
            checkSignature(path, text, exchange.requestHeaders.getFirst("x-header-sign"))
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val result = route(Request(path, body, exchange.requestHeaders.getFirst("Authorization")))
            200 to envelope("#10000", "", gson.toJsonTree(if (result is List<*>) result else listOf(result)).asJsonArray)
        } catch (failure: Failure) {
            failure.status to envelope("#20000", failure.message.orEmpty(), JsonArray())
        } catch (ex: Exception) {
            400 to envelope("#20000", "Solicitud inválida: ${ex.message}", JsonArray())
        }
        val bytes = gson.toJson(envelope).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** A PNG of bars drawn from the reference's digits (two bars a digit, wide ones for odd digits). */
    private fun barcode(exchange: HttpExchange, reference: String) {
        val image = java.awt.image.BufferedImage(8 + reference.length * 12, 60, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics().apply { color = java.awt.Color.WHITE; fillRect(0, 0, image.width, 60); color = java.awt.Color.BLACK }
        reference.forEachIndexed { i, c -> val w = if (c.code % 2 == 1) 4 else 2; g.fillRect(4 + i * 12, 4, w, 52); g.fillRect(4 + i * 12 + 6, 4, 6 - w, 52) }
        val bytes = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun envelope(code: String, message: String, data: JsonArray) = JsonObject().apply {
        addProperty("resultCode", code)
        addProperty("userMsg", message)
        addProperty("category", "")
        add("data", data)
    }

    /** The app signs each non-empty body but image uploads: an HS256 JWT keyed by the body. */
    private fun checkSignature(path: String, body: String, sign: String?) {
        if (body.isEmpty() || path.endsWith("/ValidarImagenes") || path.endsWith("/ocrreceipt")) return
        val parts = sign?.split(".")
        if (parts == null || parts.size != 3) throw Failure(401, "Firma requerida")
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(body.toByteArray(), "HmacSHA256")) }
        val expected = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("${parts[0]}.${parts[1]}".toByteArray()))
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        if (expected != parts[2] || claims.get("header")?.asString != body) throw Failure(401, "Firma inválida")
    }

}

/** The string member [name] of a JSON body, "" when absent. */
fun JsonObject.text(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

/** Starts the server on the port of the app's base URL (the first argument, or app.url). */
fun main(args: Array<String>) {
    val url = args.firstOrNull() ?: System.getProperty("app.url", "http://127.0.0.1:8765/")
    Credi5Server(URI(url).port).start()
    println("Credi5 server listening on $url")
}
