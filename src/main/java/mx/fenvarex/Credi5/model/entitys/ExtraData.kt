/*
 * Holds bank_name and plastic_color strings, both defaulting to empty.
 */
package mx.fenvarex.Credi5.model.entitys

data class ExtraData(
    var bank_name:String = "",
    var plastic_color:String = ""
)
