/*
 * Fetches pending notifications and sends notification status updates for a user, reporting
 * outcomes to the NotificationPresenter given at construction. Each request builds an
 * INotificationService from the AppServiceClient's default connection, hands the call to the
 * shared ServiceResponseA helper, and supplies a callback object whose methods forward to the
 * presenter. Both requests send the user's token prefixed with "Bearer ". For each request,
 * notFound and failWithError go to the same presenter error method, so the presenter receives only
 * the message to tell them apart.
 */
package mx.fenvarex.Credi5.model.Repository

import android.content.Context

import com.fc5.credi5.model.Repository.Remote.AppServiceClient
import com.fc5.credi5.model.Repository.Remote.IResultInterfaceA
import com.fc5.credi5.model.Repository.Remote.ServiceResponseA
import com.fc5.credi5.model.Repository.Remote.XWWrapper
import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.Repository.Interfaces.NotificationRepository
import mx.fenvarex.Credi5.model.Repository.Remote.INotificationService
import mx.fenvarex.Credi5.model.entitys.NotificationsBody
import mx.fenvarex.Credi5.presenter.interfaces.NotificationPresenter

import retrofit2.Response

class NotificationRepositoryImpl(val notificationPresenter: NotificationPresenter,context: Context) : NotificationRepository {
    /**
     * One helper instance is reused for both the update and the fetch requests.
     */
    var notificationService = ServiceResponseA<XWWrapper<NotificationsBody?>, NotificationsBody?>()
    var applicationContext : Context? = context

    var appServiceClient: AppServiceClient? = null

    init {
        if(context != null)
            appServiceClient = AppServiceClient(applicationContext!!)
    }

    /**
     * Returns null when appServiceClient is null; the user argument is not used.
     */
    fun GetDefaultService(user: User?): INotificationService?
    {
        return appServiceClient?.GetDefaultConnectionWithServices()?.create(INotificationService::class.java)
    }
    /**
     * Requires a non-null user and a non-null service, otherwise the !! operators throw a
     * NullPointerException before any request is sent.
     */
    override fun UpdateNotificationStatus(user: User?,notification: NotificationsBody) {

        notificationService.GetRequestForObject(
                GetDefaultService(user)!!.UpdateNotificationStatusA(notification,"Bearer " + user!!.token),
                object : IResultInterfaceA<XWWrapper<NotificationsBody?>> {
                    override fun success(body: Response<XWWrapper<NotificationsBody?>>) {
                        // With a null body nothing reaches the presenter; otherwise only the first
                        // data element is forwarded, and first() throws on an empty list.
                        if (body.body() != null)
                            notificationPresenter.OnNotificationUpdated(user,body.body()!!.data.first()!!)
                    }

                    override fun notFound(message: String) {
                        notificationPresenter.OnNotificationUpdatedWithError(message)
                    }

                    override fun failWithError(message: String) {
                        notificationPresenter.OnNotificationUpdatedWithError(message)
                    }

                }
        )

    }

    override fun GetNotificationRequest(user: User?) {
        notificationService.GetRequestForObject(
                GetDefaultService(user)!!.GetPendingNotificationsA("Bearer " + user!!.token),
                object : IResultInterfaceA<XWWrapper<NotificationsBody?>> {
                    override fun failWithError(message: String) {
                        notificationPresenter.OnNotificationsNotFound(message)
                    }

                    override fun notFound(message: String) {
                        notificationPresenter.OnNotificationsNotFound(message)
                    }

                    // Null entries are dropped before the list reaches the presenter; a null body
                    // produces no callback.
                    override fun successWithList(body: Response<XWWrapper<NotificationsBody?>>) {
                        if (body.body() != null)
                            notificationPresenter.OnNotificationsGetted(body.body()!!.data.filterNotNull())

                    }
                }
        )

    }
}
