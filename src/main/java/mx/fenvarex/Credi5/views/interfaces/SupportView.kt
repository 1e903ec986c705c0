/*
 * Support callbacks for a received message, a created ticket and an issue catalog, each paired
 * with an error callback that carries a message string. All are empty by default, so implementers
 * override only what they need.
 */
package mx.fenvarex.Credi5.views.interfaces

import mx.fenvarex.Credi5.model.entitys.CatalogIssues
import mx.fenvarex.Credi5.model.entitys.SupportMessage
import mx.fenvarex.Credi5.model.entitys.Ticket

interface SupportView {

    fun OnSupportMessageReceived(message: SupportMessage) {}

    fun OnErrorSendingMessage(message: String) {}

    fun OnSupportTicketCreated(ticket: Ticket) {}

    fun OnErrorSendingTicket(message: String) {}


    //REQUEST FOR CATALOG OF QUESTION IN SUPPORT SERVICE
    fun OnRuquestCatalogPorIssuesGetted(catalog: CatalogIssues) {}

    fun OnErrorGettingCatalogForIssues(message: String) {}


}
