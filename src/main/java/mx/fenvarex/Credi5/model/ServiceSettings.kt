/*
 * Holds result code, message, category, data and key strings, plus two ids defaulting to 1.
 */
package mx.fenvarex.Credi5.model

data class ServiceSettings(
    var resultCode: String = "",
    var msg: String = "",
    var category: String = "",
    var data: String = "",
    var idprovider: Int = 1,
    var idservice : Int = 1,
    var key: String = ""
)
