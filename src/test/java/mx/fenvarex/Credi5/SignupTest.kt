/*
 * Walks the signup flow from the login screen's register link. identify fills phone, CURP and RFC
 * on the first step and presses next. fillAndSave then fills the second step's address, contact,
 * password, income and CLABE fields and accepts the disclosure. type and click always act on
 * whatever activity Phone reports as current, and click settles afterwards, so the order of calls
 * has to follow the screens as they change. The tests check the users stored after two signups,
 * and the messages for a short phone number, an existing user, an unknown CURP and mismatched
 * passwords.
 */
package mx.fenvarex.Credi5

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import host.accept
import com.fc5.credi5.views.Components.C5UIEditTextPassword2
import com.fc5.credi5.views.Components.C5UIViewLocationInfo
import host.Phone
import host.message
import host.sheet
import mx.fenvarex.Credi5.views.Activitys.AcceptDisclosureActivity
import mx.fenvarex.Credi5.views.Activitys.CreateUserActivity
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.SmsActivity
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignupTest {
    private val server = Phone.startServer()
    private val phone = Phone()

    /**
     * C5UIEditText wraps an inner edit field, which getText() returns and setText fills.
     */
    private fun type(id: Int, text: String) = phone.current.findViewById<C5UIEditText>(id).getText().setText(text)

    private fun click(id: Int) {
        phone.current.findViewById<android.view.View>(id).performClick()
        phone.settle()
    }

    /** From the login's register link to the second step, with the person's phone, RFC and CURP. */
    private fun identify(phoneNumber: String, rfc: String, curp: String): CreateUserActivity {
        // Launching the login each time makes every identify call start from a fresh login screen,
        // including the second call in the same test.
        phone.launch(LoginActivityA::class.java)
        click(R.id.registerUser)
        // The cast fails if the register link opens anything other than CreateUserActivity.
        val signup = phone.current as CreateUserActivity
        type(R.id.text_phone, phoneNumber)
        type(R.id.textCURP, curp)
        type(R.id.textRFC, rfc)
        click(R.id.nextButton)
        return signup
    }

    /**
     * Holds the text shown beside the CLABE field after its first five digits; only the first test
     * reads it.
     */
    private var bank = ""

    private fun fillAndSave(postalCode: String, clabe: String, first: String, second: String) {
        val location = phone.current.findViewById<C5UIViewLocationInfo>(R.id.locationViewUpdate)
        // The postal code goes into the search control's own field. The counter then reads its
        // length, for example "Caracteres: 5" for "01000".
        location.searchControl!!.findViewById<EditText>(R.id.value).setText(postalCode)
        assertEquals("Caracteres: ${postalCode.length}", location.searchControl!!.findViewById<TextView>(R.id.textCount).text.toString())
        assertEquals("Código postal", location.searchControl!!.findViewById<TextView>(R.id.titleText).text.toString())
        // Searching the postal code is what supplies the municipality that the tests later find
        // stored, for example "01000" leading to the first person's municipality.
        location.searchControl!!.findViewById<Button>(R.id.searchButton).performClick()
        phone.settle()
        type(R.id.textStreetText, "Av. Revolución")
        type(R.id.extnumText, "120")
        type(R.id.emailText, "persona@correo.mx")
        phone.current.findViewById<C5UIEditTextPassword2>(R.id.textPassword).getText().setText(first)
        phone.current.findViewById<C5UIEditTextPassword2>(R.id.textRepeatPassword).getText().setText(second)
        type(R.id.amountPerMonth, "15000")
        type(R.id.numberOfLoans, "0")
        // Typing only the first five digits and settling lets the field show its extra text before
        // the full key replaces it; that text is saved in bank.
        type(R.id.keyText, clabe.take(5))
        phone.settle()
        bank = phone.current.findViewById<C5UIEditText>(R.id.keyText).findViewById<TextView>(R.id.textExtra).text.toString()
        type(R.id.keyText, clabe)
        // Saving is expected to open AcceptDisclosureActivity, and both checkboxes are ticked
        // before its OK button is pressed.
        click(R.id.btnSaveUser)
        val terms = phone.current as AcceptDisclosureActivity
        terms.findViewById<CheckBox>(R.id.checkPrivacy).isChecked = true
        terms.findViewById<CheckBox>(R.id.checkTerms).isChecked = true
        terms.findViewById<Button>(R.id.btnOkDisclosure).performClick()
        phone.settle()
    }

    @Test
    fun twoNewPeopleSignUpAndReachTheSmsScreen() {
        identify("5530000001", "LORA900215AB1", "LORA900215MDFPMN09")
        assertEquals(R.id.locationViewUpdate, phone.current.findViewById<C5UIViewLocationInfo>(R.id.locationViewUpdate).id)
        // Both passwords match here, so saving is expected to create the user and continue to the
        // SMS screen.
        fillAndSave("01000", "012180001234567891", "Secreta123", "Secreta123")
        // The extra text shown for a key beginning "01218" must be this bank name.
        assertEquals("BBVA", bank)
        assertTrue(phone.current is SmsActivity)
        val ana = server.store.users["5530000001"]!!
        assertEquals("Ana López Ramírez", ana.get("fullname").asString)
        // The birthdate is expected to come from the CURP's date digits: 900215 is stored as
        // 1990-02-15.
        assertEquals("1990-02-15", ana.get("birthdate").asString)
        assertEquals("Álvaro Obregón", ana.get("municipality").asString)
        // A new user is stored with the device id from Phone.ANDROID_ID, an unverified account,
        // and a provider id starting with "cus".
        assertEquals(Phone.ANDROID_ID, ana.get("deviceIMEI").asString)
        assertEquals(0, ana.get("verifiedAccount").asInt)
        assertTrue(ana.get("UserIDProvider").asString.startsWith("cus"))

        // A second person signs up in the same test; identify starts again from a new login
        // screen.
        identify("5530000002", "PEGJ850710XY2", "PEGJ850710HJCRRN04")
        fillAndSave("44100", "072580009876543210", "Clave5678", "Clave5678")
        assertTrue(phone.current is SmsActivity)
        assertEquals("Juan Pérez García", server.store.users["5530000002"]!!.get("fullname").asString)
        assertEquals("Guadalajara", server.store.users["5530000002"]!!.get("municipality").asString)
    }

    @Test
    fun harmlessMistakesShowTheirMessages() {
        val signup = identify("55300", "LORA900215AB1", "LORA900215MDFPMN09")
        // A five-digit phone number fails the phone check on the first step.
        assertEquals("Revisar número de telefono", signup.sheet("k_check_phone")!!.message())

        // The user is written straight into the store, so signing up with the same number hits the
        // existing-user check.
        server.store.users["5530000009"] = com.google.gson.JsonObject().apply { addProperty("userName", "5530000009") }
        val existing = identify("5530000009", "LORA900215AB1", "LORA900215MDFPMN09")
        assertEquals("El usuario ya existe", existing.sheet("k_user_exists")!!.message())

        // The server is expected not to know this CURP, so the first step shows the registry
        // error.
        val unknown = identify("5530000003", "ZAZA900101AB1", "ZAZA900101HDFZZZ09")
        assertEquals("La CURP no se encuentra en el registro nacional", unknown.sheet("k_curp_error")!!.message())

        identify("5530000004", "HESM010330AB1", "HESM010330MNLRTRA1")
        // The password and its confirmation differ, so saving shows the register error and no user
        // is stored under this number.
        fillAndSave("64000", "002180001234567891", "Secreta123", "Distinta123")
        assertEquals("La contraseña y su confirmación deben de ser iguales", (phone.current as androidx.fragment.app.FragmentActivity).sheet("k_error_register_user")!!.message())
        assertTrue(!server.store.users.containsKey("5530000004"))

        // The back button asks for confirmation first; accepting it must return the nav host to
        // the FGRegisterUser step.
        click(R.id.backUpdateInfo)
        (phone.current as androidx.fragment.app.FragmentActivity).sheet("k_message_back_question")!!.accept()
        phone.settle()
        assertEquals(R.id.FGRegisterUser, phone.current.findNavController(R.id.fragmentContainerViewUser).currentDestination!!.id)
    }
}
