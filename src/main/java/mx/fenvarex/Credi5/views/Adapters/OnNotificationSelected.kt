/*
 * Callback for notification row clicks; OnSelectedItem has an empty default body, so implementers
 * override it only when needed.
 */
package mx.fenvarex.Credi5.views.Adapters

import android.view.View
import android.widget.ImageView

import mx.fenvarex.Credi5.model.entitys.NotificationsBody

interface OnNotificationSelected {
    fun OnSelectedItem(view: View, title: String, text:String, image: ImageView,notification:NotificationsBody){}
}
