/*
 * Checks support input, then passes valid requests to SupportInteractorImpl and sends results and
 * errors to SupportView. Ticket and message sends are checked first, and an empty issues catalog
 * is turned into an error. The interactor gets this presenter, so replies come back through the On
 * methods here.
 */
package mx.fenvarex.Credi5.presenter

import android.content.Context
import mx.fenvarex.Credi5.model.entitys.CatalogIssues
import mx.fenvarex.Credi5.model.entitys.SupportMessage
import mx.fenvarex.Credi5.model.entitys.Ticket
import mx.fenvarex.Credi5.presenter.interfaces.SupportPresenter
import mx.fenvarex.Credi5.views.interfaces.SupportView

class SupportPresenterImpl(val supportView: SupportView, context: Context) : SupportPresenter {

    private var supportInteractor : SupportInteractorImpl = SupportInteractorImpl(this, context)


    override fun OnErrorSendingMessage(message: String) {
        supportView.OnErrorSendingMessage(message)
    }

    override fun OnRequestCatalogForIssuesGetted(catalogIssues: CatalogIssues) {
        // An empty catalog is not shown as a success; the view gets the error path with
        // "NOT_FOUND".
        if (catalogIssues.data.isNotEmpty())
            supportView.OnRuquestCatalogPorIssuesGetted(catalogIssues)
        else
            supportView.OnErrorGettingCatalogForIssues("NOT_FOUND")

    }

    override fun OnErrorGettingCatalogForIssues(message: String) {
        supportView.OnErrorGettingCatalogForIssues(message)
    }

    override fun RequestCatalogForIssues() {
        supportInteractor.RequestCatalogForIssues()
    }

    override fun OnSupportMessageReceived(message: SupportMessage) {
        supportView.OnSupportMessageReceived(message)
    }


    override fun SendTicketToSupport(ticket:Ticket) {
        // The phone must be exactly 10 characters: a 9- or 11-character value is rejected, and so
        // is an empty body or name.
        if (ticket.phone.length  == 10 && ticket.body.isNotEmpty() && ticket.fullName.isNotEmpty())
            supportInteractor.SendTicketToSupport(ticket)
        else{
            supportView.OnErrorSendingTicket("Debes completar todos los campos.")
        }
    }

    override fun SendMessageForTicket(message: SupportMessage) {
        // Messages whose length is zero or below are dropped with no callback, so the view gets no
        // error for them.
        if( message.length > 0)
            supportInteractor.SendMessageForTicket(message)

    }

    override fun OnSupportTicketCreated(ticket: Ticket) {
        supportView.OnSupportTicketCreated(ticket)
    }

    override fun OnErrorSendingTicket(message: String) {
        supportView.OnErrorSendingTicket(message)
    }



}
