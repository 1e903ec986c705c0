/*
 * Holds four account strings, each defaulting to empty.
 */
package mx.fenvarex.Credi5.model.entitys

data class AccountNumber(var confirmPassword:String="",var emaildata:String="",var numberPhone:String="",var password:String="") {
}
