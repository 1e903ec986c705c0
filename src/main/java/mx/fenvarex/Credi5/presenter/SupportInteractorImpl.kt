/*
 * Sends support calls from the presenter to SupportRepositoryImpl without changing them. Results
 * do not pass through this class, because the repository is built with the presenter itself.
 */
package mx.fenvarex.Credi5.presenter

import android.content.Context
import mx.fenvarex.Credi5.model.Repository.SupportRepositoryImpl
import mx.fenvarex.Credi5.model.entitys.SupportMessage
import mx.fenvarex.Credi5.model.entitys.Ticket
import mx.fenvarex.Credi5.presenter.interfaces.SupportPresenter

class SupportInteractorImpl(supportPresenter: SupportPresenter, context: Context) : SupportInteractor {

    /**
     * The presenter, not this interactor, goes to the repository, so callbacks skip this layer.
     */
    private var supportRepository : SupportRepositoryImpl = SupportRepositoryImpl(supportPresenter, context)

    override fun RequestCatalogForIssues() {
        supportRepository.RequestCatalogForIssues()
    }

    override fun SendTicketToSupport(ticket: Ticket) {
        supportRepository.SendTicketToSupport(ticket)
    }

    override fun SendMessageForTicket(message: SupportMessage) {
       supportRepository.SendMessageForTicket(message)
    }


}
