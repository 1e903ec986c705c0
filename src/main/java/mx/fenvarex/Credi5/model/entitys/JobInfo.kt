/*
 * Holds job details; totalAmount has no default, so every construction must supply it.
 */
package mx.fenvarex.Credi5.model.entitys

data class JobInfo(
    var primaryActivity : String = "" ,
    var totalAmount : Number,
    var startDate : String = ""
)
