/*
 * Pairs a numeric id with an issue description; these default to zero and empty.
 */
package mx.fenvarex.Credi5.model.entitys

data class IssueInfo(
    var num_id : Int = 0,
    var des_issue : String = "")
