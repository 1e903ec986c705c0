/*
 * Carries one mutable username, which defaults to an empty string.
 */
package mx.fenvarex.Credi5.model.entitys

data class SmsCode(var username: String = "")
