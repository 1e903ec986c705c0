/*
 * Sends support requests to a remote service and reports each outcome to the SupportPresenter. The
 * three kinds of request are the issue catalog, a new ticket and a message for a ticket. Each
 * method creates an ISupportRepository from the AppServiceClient connection and passes the
 * resulting call, with a callback, to the ServiceResponseA helper for that response type. On
 * success the callback forwards the first item of the wrapped data to the presenter. On failure it
 * forwards the error message. The client and the helpers are built only in init, so every method
 * needs the instance to have been constructed with a non-null context.
 */
package mx.fenvarex.Credi5.model.Repository

import android.content.Context

import com.fc5.credi5.model.Repository.Remote.AppServiceClient
import com.fc5.credi5.model.Repository.Remote.IResultInterfaceA
import com.fc5.credi5.model.Repository.Remote.ServiceResponseA
import com.fc5.credi5.model.Repository.Remote.XWWrapper

import mx.fenvarex.Credi5.model.Repository.Interfaces.SupportRepository
import mx.fenvarex.Credi5.model.Repository.Remote.ISupportRepository
import mx.fenvarex.Credi5.model.entitys.CatalogIssues
import mx.fenvarex.Credi5.model.entitys.SupportMessage
import mx.fenvarex.Credi5.model.entitys.Ticket
import mx.fenvarex.Credi5.presenter.interfaces.SupportPresenter

import retrofit2.Response

class SupportRepositoryImpl(
    val supportPresenter: SupportPresenter,
    val context: Context? = null
) : SupportRepository {

    /**
     * These lateinit fields are assigned only when a context is given. Without one, the first
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var appService : AppServiceClient
    /**
     * There is one helper per wrapper and item type, so each request decodes into its own
     * XWWrapper type.
     */
    private lateinit var sTicket : ServiceResponseA<XWWrapper<Ticket>, Ticket>
    private lateinit var sMessage : ServiceResponseA<XWWrapper<SupportMessage>, SupportMessage>
    private lateinit var sCatalogIssues : ServiceResponseA<XWWrapper<CatalogIssues>, CatalogIssues>
    init {
        if (context != null) {
            appService = AppServiceClient(context)
            sTicket = ServiceResponseA()
            sMessage = ServiceResponseA()
            sCatalogIssues = ServiceResponseA()
        }
    }

    override fun RequestCatalogForIssues() {
        sCatalogIssues.GetRequestForObject(
            appService.GetDefaultConnectionWithServices().create(ISupportRepository::class.java).RequestCatalogForIssues(),
            object : IResultInterfaceA<XWWrapper<CatalogIssues>?>{
                override fun success(body: Response<XWWrapper<CatalogIssues>?>) {
                    // A null body throws NullPointerException here, and an empty data list throws
                    // NoSuchElementException. Only the first element reaches the presenter.
                    val o = body.body()!!
                    supportPresenter.OnRequestCatalogForIssuesGetted(o.data.first())
                }

                override fun failWithError(message: String) {
                    supportPresenter.OnErrorGettingCatalogForIssues(message)
                }

                // A not-found result goes to the same error callback as other failures, so the
                // presenter cannot tell the two apart.
                override fun notFound(message: String) {
                    supportPresenter.OnErrorGettingCatalogForIssues(message)
                }

            }
        )
    }

    override fun SendTicketToSupport(ticket: Ticket) {
        sTicket.GetRequestForObject(
          appService.GetDefaultConnectionWithServices().create(ISupportRepository::class.java).SendTicketToSupport(ticket),
            object : IResultInterfaceA<XWWrapper<Ticket>?> {
                // Same unwrapping as the catalog request: only the first returned ticket is passed
                // on as the created one.
                override fun success(body: Response<XWWrapper<Ticket>?>) {
                    val o = body.body()!!
                    supportPresenter.OnSupportTicketCreated(o.data.first())
                }
                override fun failWithError(message: String) {
                    supportPresenter.OnErrorSendingTicket(message)
                }
                // Both failure paths end in OnErrorSendingTicket with the message the helper
                // supplies.
                override fun notFound(message: String) {
                    supportPresenter.OnErrorSendingTicket(message)
                }
            }
        )
    }

    override fun SendMessageForTicket(message: SupportMessage) {
        sMessage.GetRequestForObject(
            appService.GetDefaultConnectionWithServices().create(ISupportRepository::class.java).SendMessageForTicket(message),
            object : IResultInterfaceA<XWWrapper<SupportMessage>?>{

                // The presenter receives the first SupportMessage from the wrapped response, not
                // the message that was sent.
                override fun success(body: Response<XWWrapper<SupportMessage>?>) {
                    val o = body.body()!!
                    supportPresenter.OnSupportMessageReceived(o.data.first())
                }

                override fun failWithError(message: String) {
                    supportPresenter.OnErrorSendingMessage(message)
                }

                // A not-found result and any other failure both end in OnErrorSendingMessage.
                override fun notFound(message: String) {
                    supportPresenter.OnErrorSendingMessage(message)
                }
            }
        )
    }


}
