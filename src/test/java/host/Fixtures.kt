package host

import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonObject
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import org.robolectric.Shadows.shadowOf
import server.Credi5Server

/** A user as sign-up leaves it on the server, activated unless told otherwise. */
fun Credi5Server.addUser(phone: String, password: String = "Secreta123", verified: Int = 1, veridocState: Int = 0,
                         deviceIMEI: String = Phone.ANDROID_ID): JsonObject {
    val user = JsonObject().apply {
        addProperty("userName", phone); addProperty("phonenumber", phone); addProperty("password", password)
        addProperty("name", "Ana"); addProperty("fatherlastname", "López"); addProperty("fullname", "Ana López")
        addProperty("verifiedAccount", verified); addProperty("veridocState", veridocState); addProperty("sCreditState", 1)
        addProperty("deviceIMEI", deviceIMEI); addProperty("pwdaux", password); addProperty("UserIDProvider", "cus$phone")
    }
    store.users[phone] = user
    return user
}

/** The bottom sheet shown under tag, in the activity or any of its fragments. */
fun FragmentActivity.sheet(tag: String): SheetBottomError? = find(supportFragmentManager, tag)

private fun find(manager: FragmentManager, tag: String): SheetBottomError? =
    manager.findFragmentByTag(tag) as? SheetBottomError
        ?: manager.fragments.firstNotNullOfOrNull { find(it.childFragmentManager, tag) }

fun SheetBottomError.message() = textNotificationMessage?.text.toString()

fun SheetBottomError.accept() {
    requireView().findViewById<Button>(R.id.btnAcceptError).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
