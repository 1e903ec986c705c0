/*
 * Declares notification fetch and status-update calls taking an optional user; both default to
 * doing nothing.
 */
package mx.fenvarex.Credi5.model.Interactors.interfaces

import com.fc5.credi5.model.entitys.User
import mx.fenvarex.Credi5.model.entitys.NotificationsBody

interface NotificationInteractor {

    fun GetNotificationRequest(user: User?) {}
    fun UpdateNotificationStatus(user: User?, notificationBody: NotificationsBody) {}
}
