/*
 * Declares support actions (fetching an issue catalog, sending a Ticket and sending a
 * SupportMessage), each paired with a success callback carrying that entity and an error callback
 * carrying a String. All members default to empty bodies.
 */
package mx.fenvarex.Credi5.presenter.interfaces

import mx.fenvarex.Credi5.model.entitys.CatalogIssues
import mx.fenvarex.Credi5.model.entitys.SupportMessage
import mx.fenvarex.Credi5.model.entitys.Ticket

interface SupportPresenter {
    fun RequestCatalogForIssues(){}
    fun SendTicketToSupport(ticket:Ticket){}
    fun SendMessageForTicket (message:SupportMessage){}

    /* Callbacks */
    fun OnRequestCatalogForIssuesGetted(catalogIssues:CatalogIssues){}
    fun OnSupportTicketCreated(ticket: Ticket){}
    fun OnSupportMessageReceived(message:SupportMessage){}

    /* Errors */
    fun OnErrorSendingTicket(message:String){}
    fun OnErrorGettingCatalogForIssues(message:String){}
    fun OnErrorSendingMessage(message:String){}

}
