/*
 * Keyed text entry in which every field except ref_icon may hold null.
 */
package mx.fenvarex.Credi5.model.entitys

class TextData (val message_id:String? = "", val des_title:String? = "",val des_body:String? = "", val des_msg_extra:String? = "", val ref_icon:String = "")
