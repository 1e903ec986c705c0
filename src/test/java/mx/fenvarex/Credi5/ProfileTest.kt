/*
 * Drives the profile screens under Robolectric against the in-process server from
 * Phone.startServer, using a Phone helper that launches activities, settles pending work and
 * reports the current screen. extras builds a launch intent for a phone number and creates that
 * user with an initial CLABE only when the store lacks it. selfie stores a small JPEG in
 * preferences so the profile picture has something to show. rows taps each profile row and checks
 * that it opens an expected activity or shows a bottom sheet with an expected tag. The last test
 * checks that a short CLABE is refused and a full one is saved and shown on relaunch.
 */
package mx.fenvarex.Credi5

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.fc5.credi5.views.Activitys.PrivacyPolicyActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import host.Phone
import host.accept
import host.addUser
import host.message
import host.sheet
import mx.fenvarex.Credi5.views.Activitys.CreateRequestActivity
import mx.fenvarex.Credi5.views.Activitys.CreditRequestPre
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.ProfileActivityA
import mx.fenvarex.Credi5.views.Activitys.RegisterTenderType
import mx.fenvarex.Credi5.views.Activitys.SupportActivityA
import mx.fenvarex.Credi5.views.Activitys.TermsConditionsActivity
import mx.fenvarex.Credi5.views.Activitys.UpdateInterbankKeyActivity
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Both profiles and the CLABE change. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts the server and gets a
     * fresh Phone.
     */
    private val server = Phone.startServer()
    private val phone = Phone()

    private fun extras(type: Class<*>, phoneNumber: String): Intent {
        // An existing user is reused, so relaunching for the same number keeps whatever CLABE an
        // earlier screen saved; only a new number gets the initial 18-digit key.
        val user = server.store.users[phoneNumber] ?: server.addUser(phoneNumber, veridocState = 1).apply { addProperty("keySTP", "012180001234567891") }
        // The token comes from the store for this user, so the screen's server calls are answered
        // for that user; the remaining extras are fixed values shared by every launch.
        return Intent(phone.context, type).putExtra("userName", phoneNumber).putExtra("token", server.store.tokenFor(user))
            .putExtra("fullname", "Ana López").putExtra("cardCustomer", "cus$phoneNumber").putExtra("pwdaux", "Secreta123").putExtra("veridocState", 1)
    }

    private fun selfie() {
        // Builds an 8x8 bitmap and compresses it to JPEG at quality 90 into memory.
        val jpeg = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // The bytes are Base64-encoded without line breaks and written with commit, which stores
        // them at once, so the value is in place before the activity is launched.
        phone.context.getSharedPreferences("TakeImageSelfie", Context.MODE_PRIVATE).edit()
            .putString("TakeImageSelfie", android.util.Base64.encodeToString(jpeg, android.util.Base64.NO_WRAP)).commit()
    }

    /** Taps each row of the profile list and checks what opens, coming back to the profile after each. */
    private fun rows(profile: FragmentActivity, expected: Map<String, Any>) {
        // Measuring and laying out into a 320x4000 box makes the RecyclerView bind its rows;
        // without this pass childCount stays 0 and the loop checks nothing.
        val list = profile.findViewById<RecyclerView>(R.id.rvProfile).apply { measure(0, 0); layout(0, 0, 320, 4000) }
        // The adapter count must match the map size, so a missing or extra row fails even though
        // the loop only visits laid-out children.
        assertEquals(expected.size, list.adapter!!.itemCount)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i).findViewById<TextView>(R.id.text_row_profile)
            row.performClick()
            phone.settle()
            // The row's visible text selects the expectation. A Class must be the current
            // activity, which is then finished unless the profile itself is still current. A
            // String must equal the tag of the sheet found by its part before "|". A text missing
            // from the map matches neither branch and is not checked.
            when (val what = expected[row.text.toString()]) {
                is Class<*> -> { assertEquals(row.text.toString(), what, phone.current.javaClass); if (phone.current !== profile) phone.current.finish() }
                is String -> assertEquals(what, profile.sheet(what.substringBefore("|"))?.tag)
            }
            // Settling again lets the finished activity go away, so the profile is current before
            // the next row is tapped.
            phone.settle()
        }
    }

    @Test
    fun theHomeProfileTabShowsTheUserAndOpensEachRow() {
        selfie()
        val home = phone.launch(CreateRequestActivity::class.java, extras(CreateRequestActivity::class.java, "5590000001"))
        // Selecting this menu item switches the home screen's bottom navigation to its profile
        // tab.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.profileFragmentA
        phone.settle()
        assertEquals("Ana López", home.findViewById<TextView>(R.id.userName).text.toString())
        // The selfie stored at the start is expected to end up as the profile image's drawable.
        assertTrue(home.findViewById<ImageButton>(R.id.imageProfile).drawable != null)
        // The home tab lists eight rows, including the CLABE one. The menu profile in the next
        // test has seven differently spelled labels, so each map is written for its own screen's
        // texts.
        rows(home, mapOf("Billetera" to RegisterTenderType::class.java, "Actualizar CLABE interbancaria" to UpdateInterbankKeyActivity::class.java,
            "Identificaciones" to "k_photos_not_required", "Política de privacidad" to PrivacyPolicyActivity::class.java,
            "Términos y condiciones" to TermsConditionsActivity::class.java, "Información personal" to "k_update_identity_not_required",
            "Soporte" to SupportActivityA::class.java, "Cerrar sesión" to LoginActivityA::class.java))
    }

    @Test
    fun theMenuProfileShowsTheUserAndOpensEachRow() {
        selfie()
        // Grants READ_PHONE_STATE to the application before the credit request screen is launched.
        shadowOf(phone.context as android.app.Application).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        val pending = extras(CreditRequestPre::class.java, "5590000002").putExtra("amount", "1500.0")
        // Registers a credit on the server for this user, with 61 days and status "D", before the
        // pre-request screen is launched.
        server.credits.open(server.store.users["5590000002"]!!, JsonObject().apply { addProperty("days", 61); addProperty("status", "D") })
        // The hamburger menu is expected to open ProfileActivityA; the cast on the next line fails
        // if any other screen becomes current.
        phone.launch(CreditRequestPre::class.java, pending).findViewById<View>(R.id.hamburgerMenu).performClick()
        phone.settle()
        val profile = phone.current as ProfileActivityA
        assertEquals("Ana López", profile.findViewById<TextView>(R.id.userName).text.toString())
        rows(profile, mapOf("Billetera" to RegisterTenderType::class.java, "Identificaciónes" to "k_photos_not_required",
            "Politica de privacidad" to PrivacyPolicyActivity::class.java, "Terminos y condiciones" to TermsConditionsActivity::class.java,
            "Información Personal" to "k_update_identity_not_required", "Soporte" to SupportActivityA::class.java,
            "Cerrar Sesión" to LoginActivityA::class.java))
        // After rows returns, the profile is current again, so its list is reused to reach
        // support; single fails unless exactly one visible row reads "Soporte".
        val list = profile.findViewById<RecyclerView>(R.id.rvProfile)
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text_row_profile) }.single { it.text == "Soporte" }.performClick()
        phone.settle()
        // Types a description into the support screen's inner edit text and sends it.
        phone.current.findViewById<C5UIEditText>(R.id.descriptionIssue).getText().setText("No puedo pagar")
        phone.current.findViewById<View>(R.id.btnSend).performClick()
        phone.settle()
        // The last support request stored on the server must carry the full name passed in the
        // launch extras.
        assertEquals("Ana López", server.store.tickets.last().get("fullName").asString)
    }

    @Test
    fun theClabeIsChangedAndReadBack() {
        val screen = phone.launch(UpdateInterbankKeyActivity::class.java, extras(UpdateInterbankKeyActivity::class.java, "5590000003"))
        // The screen first shows the key that extras stored for this new user.
        assertEquals("012180001234567891", screen.findViewById<TextView>(R.id.actualInterbank).text.toString())
        // 13 digits instead of 18, so saving must show the length message rather than reach the
        // server.
        screen.findViewById<EditText>(R.id.newInterbank).setText("0721800012345")
        screen.findViewById<View>(R.id.agreeButton).performClick()
        phone.settle()
        assertEquals(screen.getString(R.string.k_check_length_interbank), screen.sheet("k_check_length_interbank")!!.message())

        screen.findViewById<EditText>(R.id.newInterbank).setText("072180001234567890")
        screen.findViewById<View>(R.id.agreeButton).performClick()
        phone.settle()
        // The stored key is checked only after the success sheet has been accepted and the screen
        // has settled.
        screen.sheet("k_success_update_interbank")!!.accept()
        phone.settle()
        assertEquals("072180001234567890", server.store.users["5590000003"]!!.get("keySTP").asString)
        // Relaunching goes through extras, which finds the existing user, so the screen has to
        // read the updated key from the server.
        val again = phone.launch(UpdateInterbankKeyActivity::class.java, extras(UpdateInterbankKeyActivity::class.java, "5590000003"))
        assertEquals("072180001234567890", again.findViewById<TextView>(R.id.actualInterbank).text.toString())
    }
}
