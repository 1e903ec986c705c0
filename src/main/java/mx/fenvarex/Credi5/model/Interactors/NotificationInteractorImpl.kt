/*
 * Wraps a NotificationRepositoryImpl built from the given presenter and context, and passes
 * notification fetches and status updates to it unchanged; it keeps no state besides that
 * repository.
 */
package mx.fenvarex.Credi5.model.Interactors

import android.content.Context

import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.Interactors.interfaces.NotificationInteractor
import mx.fenvarex.Credi5.model.Repository.NotificationRepositoryImpl
import mx.fenvarex.Credi5.model.entitys.NotificationsBody
import mx.fenvarex.Credi5.presenter.interfaces.NotificationPresenter

class NotificationInteractorImpl(
    val notificationPresenter: NotificationPresenter,
    context: Context
) : NotificationInteractor {
    private val notificationRepository =
        NotificationRepositoryImpl(notificationPresenter, context)

    /**
     * A null user is forwarded unchanged, and the repository decides how to handle it.
     */
    override fun GetNotificationRequest(user: User?) {
        notificationRepository.GetNotificationRequest(user)
    }

    override fun UpdateNotificationStatus(user: User?, notificationBody: NotificationsBody) {
        notificationRepository.UpdateNotificationStatus(user, notificationBody)
    }

}
