/*
 * Declares notification operations for a possibly null user; both have empty default bodies and
 * return nothing.
 */
package mx.fenvarex.Credi5.model.Repository.Interfaces

import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.entitys.NotificationsBody

interface NotificationRepository {
    fun GetNotificationRequest(user : User?) {}
    fun UpdateNotificationStatus(user : User?,notificationBody: NotificationsBody) {}

}
