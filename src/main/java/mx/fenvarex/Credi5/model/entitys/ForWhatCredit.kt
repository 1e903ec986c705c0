/*
 * Holds mutable answers about a credit's purpose; every field has a default, so an empty instance
 * can be built.
 */
package mx.fenvarex.Credi5.model.entitys

data class ForWhatCredit(
    var forWahtDrw: String = "",
    var typeOfCredit : String = "",
    var anotherCredit: Boolean = false,
    var howToUse : String = "")
