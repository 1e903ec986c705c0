/*
 * BankInfo's fields all have defaults, so it can be built empty.
 */
package mx.fenvarex.Credi5.model.entitys

data class BankInfo (var msg:String="" , var resultCode:String="" , var idBanco:String="" , var bank_name:String ="" , var accontNumber:String ="" ,var data:ExtraData=ExtraData(""))
