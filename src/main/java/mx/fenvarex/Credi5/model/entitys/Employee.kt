/*
 * Employee record holding civilState, jobtitle, ownHouse and schoolDegree as Int codes; every
 * field defaults to zero or empty.
 */
package mx.fenvarex.Credi5.model.entitys

data class Employee(
    var amountperMonth:Int = 0,
    var civilState:Int = 0,
    var jobtitle:Int = 0,
    var keyStp:String = "",
    var nif:String = "",
    var numberOfLoansPerMonth:Int = 0,
    var numberOfchildren:Int = 0,
    var ownHouse:Int = 0,
    var schoolDegree:Int = 0
)
