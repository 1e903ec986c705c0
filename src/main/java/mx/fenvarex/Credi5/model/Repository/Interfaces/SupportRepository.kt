/*
 * Declares three support operations without bodies, so every implementer must override all three.
 */
package mx.fenvarex.Credi5.model.Repository.Interfaces

import mx.fenvarex.Credi5.model.entitys.SupportMessage
import mx.fenvarex.Credi5.model.entitys.Ticket

interface SupportRepository {
    fun RequestCatalogForIssues()
    fun SendTicketToSupport(ticket: Ticket)
    fun SendMessageForTicket(message: SupportMessage)
}
