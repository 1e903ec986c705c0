/*
 * Pairs a Ticket with message text, an integer length and an update string, all defaulted.
 */
package mx.fenvarex.Credi5.model.entitys

data class SupportMessage(
    var ticket: Ticket = Ticket(),
    var message: String = "",
    var length: Int = 0,
    var lastUpdate: String = ""
)
