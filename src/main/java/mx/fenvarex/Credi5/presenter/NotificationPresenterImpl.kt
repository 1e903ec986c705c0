/*
 * Passes notification requests from a view to a NotificationInteractorImpl and relays the
 * interactor's results back to that view. Fetch and status-update requests go to the interactor.
 * The interactor calls the On* callbacks on this presenter, and they are forwarded unchanged to
 * the view. Both collaborators are set once in the init block.
 */
package mx.fenvarex.Credi5.presenter

import android.content.Context

import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.Interactors.NotificationInteractorImpl
import mx.fenvarex.Credi5.model.entitys.NotificationsBody
import mx.fenvarex.Credi5.presenter.interfaces.NotificationPresenter
import mx.fenvarex.Credi5.views.interfaces.NotificationView

class NotificationPresenterImpl(notificationView: NotificationView, context: Context) : NotificationPresenter {
    override fun GetNotificationRequest(user: User?) {
        this.notificationInteractor.GetNotificationRequest(user)
    }

    override fun OnNotificationsGetted(lstNotifications: List<NotificationsBody>) {
        this.notificationView.OnNotificationsGetted(lstNotifications)
    }

    override fun OnNotificationsNotFound(message: String) {
        this.notificationView.OnNotificationsNotFound(message)
    }

    override fun UpdateNotificationStatus(user: User?, notificationBody: NotificationsBody) {
        this.notificationInteractor.UpdateNotificationStatus(user, notificationBody)
    }

    override fun OnNotificationUpdated(user: User?, notificationBody: NotificationsBody) {
        this.notificationView.OnNotificationUpdated(user, notificationBody)
    }

    override fun OnNotificationUpdatedWithError(message: String) {
        this.notificationView.OnNotificationUpdatedWithError(message)
    }

    private val notificationInteractor: NotificationInteractorImpl

    val notificationView: NotificationView

    /**
     * The view is assigned before the interactor is built, and the interactor receives this
     * presenter so that its results come back through the On* methods.
     */
    init {
        this.notificationView = notificationView
        notificationInteractor =  NotificationInteractorImpl(this, context)
    }
}
