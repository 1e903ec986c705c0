/*
 * Holds provider, URL, user and key strings, each defaulting to empty.
 */
package mx.fenvarex.Credi5.model

data class  ServiceInfo(
    var des_provider: String = "",
    var des_url: String = "",
    var des_user: String = "",
    var des_key: String = "",
    var des_keyextra: String = ""
)
