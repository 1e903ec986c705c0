/*
 * Retrofit POST declarations for the support issue catalog, new tickets and ticket messages. Each
 * response is parsed as XWWrapper of the posted type; none sends an Authorization header.
 */
package mx.fenvarex.Credi5.model.Repository.Remote

import com.fc5.credi5.model.Repository.Remote.XWWrapper

import mx.fenvarex.Credi5.model.entitys.CatalogIssues
import mx.fenvarex.Credi5.model.entitys.SupportMessage
import mx.fenvarex.Credi5.model.entitys.Ticket

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

public interface ISupportRepository {
    @POST("/v1/support/getIssues")
    fun RequestCatalogForIssues(): Call<XWWrapper<CatalogIssues>>
    @POST("/v1/support/ticket")
    fun SendTicketToSupport(@Body ticket: Ticket) : Call<XWWrapper<Ticket>>

    @POST("/v1/support/message")
    fun SendMessageForTicket(@Body message: SupportMessage) : Call<XWWrapper<SupportMessage>>
}
