/*
 * Passes settings.key and settings.data to appUtils.decryptWithAES during construction and stores
 * the output in result.
 */
package mx.fenvarex.Credi5.model

import com.fc5.credi5.Utils.appUtils
import com.google.gson.JsonObject

class ServiceUnWrapper(
    var settings: ServiceSettings
) {
    private lateinit var result: String

    init {
        // If decryptWithAES returns null, the !! makes construction throw.
        result = appUtils.decryptWithAES(settings.key.toString(), settings.data.toString())!!
    }

    fun GenUnwrappedObject(): ServiceInfo? {
        return try {
            JsonObject().getAsJsonObject(result.toString())
            return ServiceInfo("", "", "", "", "")
        } catch (e: java.lang.Exception) {
            println(e.message)
            null
        }
    }
}
