/*
 * Mutable blacklist record for a user, with every field defaulting to an empty string or zero.
 */
package mx.fenvarex.Credi5.model.entitys

data class BlackListScore(
    var id_user:String = "",
    var username:String = "",
    var dias:Int = 0,
    var fecha_inicio:String = "",
    var motivo:String = "",
    var fecha_fin:String = "",
    var fecha_registro:String = "",
    var dias_faltantes:String = ""
)
