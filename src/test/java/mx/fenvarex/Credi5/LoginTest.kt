/*
 * Checks LoginActivityA's outcomes against users seeded in the test server. It covers the provider
 * settings stored on launch, the messages for empty fields and wrong credentials, the SMS screen
 * for an account not yet activated, the refusal of another device and the sheet shown after a
 * correct login. login types into the two custom fields and presses the button, then settles so
 * that the server's reply has been handled before any sheet is read.
 */
package mx.fenvarex.Credi5

import android.content.Context
import android.provider.Settings
import android.widget.Button
import com.fc5.credi5.Utils.appUtils
import com.fc5.credi5.views.Components.C5UIEditTextPassword2
import host.Phone
import host.addUser
import host.message
import host.accept
import host.sheet
import mx.fenvarex.Credi5.views.Activitys.CaptureImagesActivity
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.SmsActivity
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = Phone.startServer()
    private val phone = Phone()

    private fun login(user: String, password: String): LoginActivityA {
        val login = phone.launch(LoginActivityA::class.java)
        // Both custom fields expose their inner field through getText(), which is where the text
        // must go.
        login.findViewById<C5UIEditText>(R.id.editTextPhone).getText().setText(user)
        login.findViewById<C5UIEditTextPassword2>(R.id.editTextPassword).getText().setText(password)
        login.findViewById<Button>(R.id.loginButton).performClick()
        phone.settle()
        return login
    }

    /**
     * Each setting lives in a preferences file with the same name as its key and is read back with
     * that key.
     */
    private fun stored(key: String) = phone.context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, null)

    @Test
    fun loginStoresTheProviderSettings() {
        // Launching alone is enough; the three settings are written without any login.
        phone.launch(LoginActivityA::class.java)
        assertEquals("mc5merchant0001", stored("PAYMENT_PROVIDERu"))
        assertEquals("pk_c5_sandbox_0001", stored("PAYMENT_PROVIDERk"))
        assertEquals("https://wa.me/5215500000000", stored("SUPPORT_PROVIDERurl"))
    }

    @Test
    fun emptyFieldsAndWrongPasswordsShowTheirMessages() {
        server.addUser("5510000001")
        val empty = login("", "")
        assertEquals("Ingresa usuario y contraseña antes de continuar", empty.sheet("LoginError")!!.message())
        // Recreating the activity, as a configuration change does, must bring back the same error
        // sheet.
        val turned = phone.controllers.last().recreate().get() as LoginActivityA
        phone.settle()
        assertEquals("Ingresa usuario y contraseña antes de continuar", turned.sheet("LoginError")!!.message())

        // A wrong password for a known user and an unknown number give the same message.
        val wrong = login("5510000001", "otra-clave")
        assertEquals("Usuario o contraseña incorrectos", wrong.sheet("LoginError")!!.message())
        val unknown = login("5519999999", "Secreta123")
        assertEquals("Usuario o contraseña incorrectos", unknown.sheet("LoginError")!!.message())
    }

    @Test
    fun anAccountNotYetActivatedGoesToTheSmsScreen() {
        // verified = 0 marks the account as not yet activated.
        server.addUser("5510000002", verified = 0)
        login("5510000002", "Secreta123")
        assertTrue(phone.current is SmsActivity)
    }

    @Test
    fun anotherDeviceIsRefused() {
        // The user is registered with a deviceIMEI other than the test phone's, so login shows
        // k_invalid_phone.
        server.addUser("5510000003", deviceIMEI = "otro-telefono-01")
        val login = login("5510000003", "Secreta123")
        assertEquals(login.getString(R.string.k_invalid_phone), login.sheet("k_invalid_phone")!!.message())
    }

    @Test
    fun aCorrectLoginEndsAtTheCertificateCheckWhoseYesOpensTheSettings() {
        server.addUser("5510000004")
        val login = login("5510000004", "Secreta123")
        // A correct login stays on LoginActivityA and shows the sheet tagged xy2j.
        assertTrue(phone.current is LoginActivityA)
        // The activity's GetApplicationCode must agree with appUtils's for the same context.
        assertEquals(login.GetApplicationCode(), appUtils.GetApplicationCode(login))
        val sheet = login.sheet("xy2j")!!
        assertEquals(login.getString(R.string.k_udpate_required), sheet.message())
        // Accepting the sheet opens the app's details page in the system settings, for the package
        // checked below.
        sheet.accept()
        val settings = shadowOf(login).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:mx.fenvarex.credi5", settings.dataString)
    }
}
