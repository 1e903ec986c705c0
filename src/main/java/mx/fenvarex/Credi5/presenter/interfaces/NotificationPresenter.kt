/*
 * Declares notification requests and their callbacks: requests accept a nullable User, failures
 * arrive as a String message, and each member defaults to an empty no-op body.
 */
package mx.fenvarex.Credi5.presenter.interfaces

import com.fc5.credi5.model.entitys.User
import mx.fenvarex.Credi5.model.entitys.NotificationsBody

interface NotificationPresenter {

    fun GetNotificationRequest(user: User?){}
    fun UpdateNotificationStatus(user: User?, notificationBody: NotificationsBody){}

    fun OnNotificationsGetted(lstNotifications: List<NotificationsBody>){}
    fun OnNotificationUpdated(user: User?, notificationBody: NotificationsBody){}

    fun OnNotificationsNotFound(message: String){}
    fun OnNotificationUpdatedWithError(message: String){}
}
