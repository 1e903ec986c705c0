/*
 * Opens single screens with hand-built intent extras through the Phone helper, then checks that
 * each screen shows those extras and that its button closes it or leads on. open maps extras by
 * type: Int and Double keep their types and anything else becomes a String, so each screen can
 * read its value with the getter it uses. closes clicks a view, settles, and requires the activity
 * to be finishing. The last test checks that the manifest routes Firebase messaging events to
 * ServiceManagerFirebase and that the service accepts a message.
 */
package mx.fenvarex.Credi5

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.fc5.credi5.model.Repository.Remote.Firebase.ServiceManagerFirebase
import com.fc5.credi5.views.Activitys.ActivityOffline
import com.fc5.credi5.views.Activitys.AmountAuthorizedActivity
import com.fc5.credi5.views.Activitys.LocationActivity
import com.fc5.credi5.views.Activitys.TaskPendingActivity
import com.fc5.credi5.views.Activitys.activity_task_warning
import com.google.firebase.messaging.RemoteMessage
import host.Phone
import host.addUser
import mx.fenvarex.Credi5.views.Activitys.AddCardActivity
import mx.fenvarex.Credi5.views.Activitys.CreateRequestActivity
import mx.fenvarex.Credi5.views.Activitys.LowScore
import mx.fenvarex.Credi5.views.Activitys.PaymentSuccess
import mx.fenvarex.Credi5.views.Activitys.PromoActivity
import mx.fenvarex.Credi5.views.Activitys.UpateUserActivity
import mx.fenvarex.Credi5.views.Activitys.UpdateProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens of flow 15 open with extras of their own, show them and their buttons act. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val server = Phone.startServer()
    private val phone = Phone()

    private fun <T : android.app.Activity> open(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(phone.context, type)
        // For example, "days" to "12" becomes a String extra, 2500.0 a Double and 61 an Int;
        // PromoActivity below gets 2500 as an Int.
        extras.forEach { (key, value) -> when (value) { is Int -> intent.putExtra(key, value); is Double -> intent.putExtra(key, value); else -> intent.putExtra(key, value.toString()) } }
        return phone.launch(type, intent)
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun closes(activity: android.app.Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        phone.settle()
        // isFinishing turns true once finish has been called, even before the activity is
        // destroyed.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notices() {
        val offline = open(ActivityOffline::class.java, "title" to "Sin red", "message" to "Revisa tu conexión")
        assertEquals("Sin red", text(offline, R.id.titleScreenError))
        assertEquals("Revisa tu conexión", text(offline, R.id.textBodyError))
        closes(offline, R.id.btnContinueOperation)

        // The drawable id goes in as an Int extra, and the next assertions compare it with the
        // resource the image view's drawable was created from.
        val pending = open(TaskPendingActivity::class.java, "text_info" to "El pago puede tardar", "image_id" to R.drawable.ic_baseline_timelapse_24, "title" to "Aplicar pago")
        assertEquals("Aplicar pago", text(pending, R.id.titleScreen))
        assertEquals(R.drawable.ic_baseline_timelapse_24, shadowOf(pending.findViewById<ImageView>(R.id.imageOperation).drawable).createdFromResId)
        closes(pending, R.id.btnContinueOperation)

        val warning = open(activity_task_warning::class.java, "text" to "Tu pago vence mañana")
        assertEquals("Tu pago vence mañana", text(warning, R.id.textInfo))
        closes(warning, R.id.warning_button)

        val low = open(LowScore::class.java, "days" to "12")
        // The screen shows the days extra followed by " días.", so "12" appears as "12 días.".
        assertEquals("12 días.", text(low, R.id.numberDays))
        closes(low, R.id.closeButton)

        // PaymentSuccess needs no extras; its close button must still finish it.
        closes(open(PaymentSuccess::class.java), R.id.closePaymentScreen)
    }

    @Test
    fun amountsAndPromotionsLeadHome() {
        val user = server.addUser("5591000001", veridocState = 1)
        // Stores one notification for the user, so the home screen reached after OK is expected to
        // show an unread count of "1".
        server.store.notify("5591000001", "Crédito aprobado", "Tu crédito fue aprobado.")
        // The token is written to preferences before launching, because PromoActivity is later
        // expected to forward this same token to CreateRequestActivity.
        phone.context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", server.store.tokenFor(user)).commit()
        val authorized = open(AmountAuthorizedActivity::class.java, "amount_authorized" to 2500.0, "days_authorized" to 61, "username_text" to "Ana López")
        // The Double extra appears as "$2500.0" and the Int days as "Dias: 61".
        assertEquals("$2500.0", text(authorized, R.id.textAmountAuthorized))
        assertEquals("Dias: 61", text(authorized, R.id.textNumberOfDays))
        assertEquals("Ana López", text(authorized, R.id.textUsername))
        authorized.findViewById<View>(R.id.buttonOk).performClick()
        phone.settle()
        assertEquals("1", phone.current.findViewById<TextView>(R.id.textNotificationsNotRead).text)

        val promo = open(PromoActivity::class.java, "amount" to 2500, "days" to 61)
        promo.findViewById<View>(R.id.btnEndRequestCredit).performClick()
        phone.settle()
        // The home screen opened by the promotion must carry the token stored in preferences
        // above.
        assertEquals(server.store.tokenFor(user), phone.current.intent.getStringExtra("token"))
        // The promotion screen must finish once it has moved on to the home screen.
        assertTrue(phone.current is CreateRequestActivity && promo.isFinishing)
        open(PromoActivityNew::class.java)
        // The texts reported by phone.texts for this screen must be exactly the one title.
        assertEquals(listOf("Promociones"), phone.texts())
    }

    @Test
    fun countryProfileAndCardScreens() {
        val location = open(LocationActivity::class.java)
        // The country dropdown is expected to offer exactly two entries.
        assertEquals(2, location.findViewById<Spinner>(R.id.dropdown_country).adapter.count)
        closes(location, R.id.backLocation)
        open(UpateUserActivity::class.java)
        assertEquals(listOf("Actualizar datos"), phone.texts())
        assertTrue(open(UpdateProfileActivity::class.java).findViewById<View>(R.id.btnFinishDisclosure).isShown)
        // AddCardActivity must stay open after launching without extras.
        assertTrue(!open(AddCardActivity::class.java).isFinishing)
    }

    @Test
    fun pushMessagesReachTheMessagingService() {
        // Queries services for the messaging action inside the app's own package; single fails
        // unless exactly one service handles it.
        val handlers = phone.context.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(phone.context.packageName), 0)
        assertEquals(ServiceManagerFirebase::class.java.name, handlers.single().serviceInfo.name)
        val service = Robolectric.buildService(ServiceManagerFirebase::class.java).create().get()
        // The message holds only an id and a title in its data; the test passes as long as
        // handling does not throw.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("google.message_id", "m1"); putString("title", "Pago recibido") }))
    }
}
