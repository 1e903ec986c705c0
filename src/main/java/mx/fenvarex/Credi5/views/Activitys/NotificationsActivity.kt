/*
 * Shows the user's notifications in a vertical list and marks one as read when it is tapped. The
 * presenter is built when the activity object is created, with this activity as its view.
 * setupView asks it for the notifications, and the answer arrives in OnNotificationsGetted, which
 * installs the adapter and hides the spinner. Tapping a row sends a status update through the same
 * presenter and changes the row on screen at once, while OnNotificationUpdated only hides the
 * spinner.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.NotificationsBody
import mx.fenvarex.Credi5.presenter.NotificationPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.NotificationPresenter
import mx.fenvarex.Credi5.views.Adapters.AdapterNotification
import mx.fenvarex.Credi5.views.Adapters.OnNotificationSelected
import mx.fenvarex.Credi5.views.Fragments.XSAppCompactActivity
import mx.fenvarex.Credi5.views.interfaces.NotificationView

class NotificationsActivity : XSAppCompactActivity(),
                                                View.OnClickListener,
                                               NotificationView,
                                               OnNotificationSelected
{
    // This default User is replaced in onCreate only after setupView has run. So the notification
    // request in setupView is sent with this object carrying just the stored token, while later
    // status updates use the application user.
    private var user:User = User()
    private lateinit var notificationsBack:ImageButton
    private lateinit var rvNotifications:RecyclerView
    private val notificationPresenter:NotificationPresenter = NotificationPresenterImpl(this, this)
    private lateinit var inProgress:ProgressBar
    
    // MARK: LifeCycle
    
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        setupView()
        setupListeners()
        user = this.getApplicationUser()

    }

    
    
    // MARK: Implementation UI
    
    override fun setupView()
    {
        super.setupView()
        // The token has to be set before the request at the end of this method, because that
        // request receives this same user object.
        user.token = GetString("token")
        notificationsBack = findViewById(R.id.backNotifications)
        rvNotifications = findViewById(R.id.rvNotifications)
        inProgress = findViewById(R.id.inProgress)
        rvNotifications.layoutManager = LinearLayoutManager(this)
        notificationPresenter.GetNotificationRequest(user)
    }
    
    override fun setupListeners()
    {
        super.setupListeners()
        notificationsBack.setOnClickListener(this)
    }
    
    override fun onClick(v: View?) {
        when(v?.id){
            // A null view or any other id matches no branch and does nothing.
            notificationsBack.id -> this.finish()
        }
    }
    
    // MARK: NotificationView
    
    override fun OnNotificationsGetted(lstNotifications: List<NotificationsBody>)
    {
        rvNotifications.adapter = AdapterNotification(lstNotifications, this)
        // INVISIBLE hides the spinner but keeps the space it takes up in the layout.
        inProgress.visibility = View.INVISIBLE
    }
    
    // MARK: OnNotificationItem Selection
    
    override fun OnSelectedItem(view: View, title: String, text: String, image: ImageView, notification:NotificationsBody)
    {
        notificationPresenter.UpdateNotificationStatus(user, notification)
        // The read icon and the disabled row are applied straight away, without waiting for the
        // presenter to confirm through OnNotificationUpdated.
        image.setImageResource(R.drawable.ic_baseline_mark_chat_read_24)
        view.isEnabled = false
    }
    
    override fun OnNotificationUpdated(user: User?, notificationBody: NotificationsBody)
    {
        inProgress.visibility = View.INVISIBLE
    }
    
    override fun OnNotificationsNotFound(message: String)
    {
        
    }
}
