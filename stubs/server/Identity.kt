// Stand-in for the app's backend: accounts, sign-in, SMS codes and passwords.
package server

import com.google.gson.JsonObject

class Identity(private val server: Credi5Server) {
    private val store = server.store

    init {
        server.routes["/api/identity/token"] = ::login
        server.routes["/api/identity/recovery"] = ::recovery
        server.routes["/api/identity/verify"] = ::verify
        server.routes["/api/identity/reset"] = ::reset
        server.routes["/api/identity/register"] = ::register
        server.routes["/v1/bank/getInterbank"] = ::clabe
        server.routes["/v1/bank/updateSTPKey"] = ::updateClabe
    }

    /** The CLABE the user's credits are deposited to. */
    private fun clabe(request: Request): Any = signedInCopy(store.signedIn(request))

    private fun updateClabe(request: Request): Any {
        val user = store.signedIn(request)
        val clabe = request.body.text("keySTP")
        if (!clabe.matches(Regex("\\d{18}"))) throw Failure(400, "La cuenta CLABE debe tener 18 dígitos")
        user.addProperty("keySTP", clabe)
        store.notify(user.text("userName"), "Cuenta CLABE actualizada", "Tus depósitos llegarán a la cuenta terminada en ${clabe.takeLast(4)}.")
        return signedInCopy(user)
    }

    /** The user with a fresh token and the app version the server expects. */
    fun signedInCopy(user: JsonObject): JsonObject = user.deepCopy().apply {
        remove("password"); remove("confirmPassword")
        addProperty("token", store.tokenFor(user))
        addProperty("versionNumber", server.data("settings.json").asJsonObject.text("versionNumber"))
    }

    private fun login(request: Request): Any {
        val user = store.users[request.body.text("userName")]
        if (user == null || user.text("password") != request.body.text("password")) {
            throw Failure(401, "Usuario o contraseña incorrectos")
        }
        return signedInCopy(user)
    }

    /** Sends a new code to the user's phone. */
    private fun recovery(request: Request): Any {
        val userName = request.body.text("userName")
        store.user(userName)
        store.sendSms(userName)
        return mapOf("username" to userName)
    }

    /** The right code activates the account. */
    private fun verify(request: Request): Any {
        val userName = request.body.text("userName")
        val user = store.user(userName)
        val code = request.body.text("smscode")
        if (code.isEmpty() || store.smsCodes[userName] != code) throw Failure(400, "Codigo invalido")
        store.verifiedCodes[userName] = code
        user.addProperty("verifiedAccount", 1)
        return signedInCopy(user)
    }

    /** A new password, with the code the user verified and the password typed twice. */
    private fun reset(request: Request): Any {
        val userName = request.body.text("userName")
        val user = store.user(userName)
        val code = request.body.text("smscode")
        if (code.isEmpty() || store.verifiedCodes[userName] != code) throw Failure(400, "Verifica primero el código que te enviamos")
        val password = request.body.text("password")
        if (password.length < 8 || password != request.body.text("confirmPassword")) {
            throw Failure(400, "Las contraseñas deben coincidir y tener al menos 8 caracteres")
        }
        user.addProperty("password", password)
        user.addProperty("pwdaux", password)
        store.verifiedCodes.remove(userName)
        return signedInCopy(user)
    }

    /** Stores a new user, not yet activated, with the device it registered from, and texts a code. */
    private fun register(request: Request): Any {
        val user = request.body.deepCopy()
        val userName = user.text("userName")
        if (userName.length != 10) throw Failure(400, "El número de teléfono no es válido")
        if (store.users.containsKey(userName)) throw Failure(409, "El usuario ya existe")
        user.remove("confirmPassword"); user.remove("token")
        user.addProperty("verifiedAccount", 0)
        user.addProperty("veridocState", 0)
        user.addProperty("sCreditState", 1)
        user.addProperty("pwdaux", user.text("password"))
        user.addProperty("fullname", listOf("name", "fatherlastname", "motherlastname").map { user.text(it) }.filter { it.isNotEmpty() }.joinToString(" "))
        store.users[userName] = user
        store.notify(userName, "Bienvenido a Credi5", "Tu cuenta fue creada. Actívala con el código que te enviamos.")
        store.sendSms(userName)
        return signedInCopy(user)
    }
}
