/*
 * Retrofit declarations for notifications. There are two paths, each declared twice. The plain
 * variant parses the response as a bare type; the "A" variant parses it wrapped in XWWrapper.
 * Every call sends an Authorization header.
 */
package mx.fenvarex.Credi5.model.Repository.Remote

import com.fc5.credi5.model.Repository.Remote.XWWrapper

import mx.fenvarex.Credi5.model.entitys.NotificationsBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

public interface INotificationService {


    /**
     * The plain variant expects a JSON list here, while GetPendingNotificationsA expects a single
     * wrapped NotificationsBody from the same path.
     */
    @POST("/v1/notifications/count")
    fun GetPendingNotifications(@Header("Authorization") authorization:String) : Call<List<NotificationsBody>>



    @POST("/v1/notifications/count")
    fun GetPendingNotificationsA(@Header("Authorization") authorization:String) : Call<XWWrapper<NotificationsBody>>



    @POST("/v1/notifications/update")
    fun UpdateNotificationStatus(@Body notification: NotificationsBody,@Header("Authorization") authorization: String) : Call<NotificationsBody>

    @POST("/v1/notifications/update")
    fun UpdateNotificationStatusA(@Body notification: NotificationsBody,@Header("Authorization") authorization: String) : Call<XWWrapper<NotificationsBody> >

}
