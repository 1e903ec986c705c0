// Stand-in for the app's backend: what sign-up looks up (users, the CURP registry, postal codes,
// banks by CLABE).
package server

import com.google.gson.JsonObject
import java.util.Calendar

class Signup(private val server: Credi5Server) {
    private val store = server.store

    init {
        server.routes["/api/identity/checkuser"] = ::checkUser
        server.routes["/v1/veridoc/CheckCurp"] = ::checkCurp
        server.routes["/api/identity/postal"] = ::postal
        server.routes["/v1/pagos/ObtenerBancos"] = ::bank
    }

    /** The user already registered with this phone or CURP; none is a 404. */
    private fun checkUser(request: Request): Any {
        val phone = request.body.text("userName")
        val curp = request.body.text("curp")
        return store.users.values.firstOrNull { it.text("userName") == phone || (curp.isNotEmpty() && it.text("curp") == curp) }
            ?: throw Failure(404, "El usuario no existe")
    }

    /**
     * The person of the registry with this CURP; birth date, sex and state of birth follow from
     * the CURP itself (YYMMDD, H or M, the state's two letters; a letter in place 17 means born
     * from 2000).
     */
    private fun checkCurp(request: Request): Any {
        val curp = request.body.text("curp").uppercase()
        if (!curp.matches(Regex("[A-Z]{4}\\d{6}[HM][A-Z]{5}[0-9A-Z]\\d"))) throw Failure(400, "La CURP no tiene un formato válido")
        val person = server.data("curps.json").asJsonArray.map { it.asJsonObject }.firstOrNull { it.text("curp") == curp }
            ?: throw Failure(404, "La CURP no se encuentra en el registro nacional")
        val century = if (curp[16].isDigit()) 1900 else 2000
        return person.deepCopy().apply {
            addProperty("birthdate", "%d-%s-%s".format(century + curp.substring(4, 6).toInt(), curp.substring(6, 8), curp.substring(8, 10)))
            addProperty("sexIdentity", if (curp[10] == 'H') 1 else 2)
            addProperty("state", server.data("states.json").asJsonObject.text(curp.substring(11, 13)))
            addProperty("country", "México")
            addProperty("curp", curp)
            addProperty("fullname", listOf("name", "fatherlastname", "motherlastname").joinToString(" ") { text(it) })
        }
    }

    /** One entry per colonia of the postal code, with its municipality and state. */
    private fun postal(request: Request): Any {
        val code = request.body.text("postalCode")
        val place = server.data("postal_codes.json").asJsonObject.get(code)?.asJsonObject
            ?: throw Failure(404, "No encontramos el código postal $code")
        return place.getAsJsonArray("suburbs").map { suburb ->
            JsonObject().apply {
                addProperty("postalCode", code)
                addProperty("municipality", place.text("municipality"))
                addProperty("state", place.text("state"))
                addProperty("country", "México")
                addProperty("suburb", suburb.asString)
            }
        }
    }

    /** The bank of a CLABE, from its first three digits. */
    private fun bank(request: Request): Any {
        val code = request.body.text("idBanco")
        val bank = server.data("banks.json").asJsonObject.get(code.take(3))?.asJsonObject
            ?: throw Failure(404, "No encontramos el banco de la cuenta $code")
        return JsonObject().apply {
            addProperty("idBanco", code.take(3))
            addProperty("bank_name", bank.text("bank_name"))
            addProperty("resultCode", "#10000")
            add("data", bank)
        }
    }
}
