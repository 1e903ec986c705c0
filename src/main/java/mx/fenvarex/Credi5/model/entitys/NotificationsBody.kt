/*
 * Holds one notification's id, title, body, date and source; opc_pending_read defaults to 1, while
 * the other integer fields default to 0.
 */
package mx.fenvarex.Credi5.model.entitys

data class NotificationsBody (
    var num_id : Int = 0,
    var des_title : String = "",
    var des_body : String = "",
    var opc_pending_read : Int = 1,
    var fec_notification : String = "",
    var opc_source:Int = 0
)
