/*
 * Declares the three support operations that a support presenter delegates to.
 */
package mx.fenvarex.Credi5.presenter

import mx.fenvarex.Credi5.model.entitys.SupportMessage
import mx.fenvarex.Credi5.model.entitys.Ticket

interface SupportInteractor {

    fun SendTicketToSupport(ticket:Ticket)
    fun SendMessageForTicket(message: SupportMessage)
    fun RequestCatalogForIssues()
}
