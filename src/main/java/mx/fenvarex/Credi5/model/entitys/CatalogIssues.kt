/*
 * Pairs a result code, message and category with a list of IssueInfo, empty by default.
 */
package mx.fenvarex.Credi5.model.entitys

data class CatalogIssues(
    var resultCode:String = "",
    var msg:String = "",
    var category:String = "",
    var data:List<IssueInfo> = emptyList()
)
