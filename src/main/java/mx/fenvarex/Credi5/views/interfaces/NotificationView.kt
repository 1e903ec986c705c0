/*
 * Fetches a user's notifications and updates one notification's status, with a success and a
 * failure callback for each request; every member has an empty default body.
 */
package mx.fenvarex.Credi5.views.interfaces

import com.fc5.credi5.model.entitys.User
import mx.fenvarex.Credi5.model.entitys.NotificationsBody

public interface NotificationView {



    /**
     * The user is nullable, so implementers must handle a call without a user.
     */
    fun GetNotificationRequest(user: User?) {}


    fun OnNotificationsNotFound(message: String) {}

    fun OnNotificationsGetted(lstNotifications: List<NotificationsBody>) {}



    fun UpdateNotificationStatus(user: User?,notificationBody: NotificationsBody) {}


    fun OnNotificationUpdated(user: User?,notificationBody: NotificationsBody) {}

    fun OnNotificationUpdatedWithError(message: String) {}



}
