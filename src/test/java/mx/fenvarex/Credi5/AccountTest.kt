package mx.fenvarex.Credi5

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.fc5.credi5.views.Activitys.ResetPassword
import com.fc5.credi5.views.Components.C5UIEditTextPassword2
import host.Phone
import host.accept
import host.addUser
import host.message
import host.sheet
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.SmsActivity
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import mx.fenvarex.Credi5.views.Fragments.SheetButtomMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Account activation by SMS and the password reset. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val server = Phone.startServer()
    private val phone = Phone()

    private fun sms(user: String): SmsActivity =
        phone.launch(SmsActivity::class.java, Intent(phone.context, SmsActivity::class.java).putExtra("username", user))

    private fun typeCode(sms: SmsActivity, code: String) {
        sms.findViewById<EditText>(R.id.codeReceived).setText(code)
        sms.findViewById<Button>(R.id.AcceptCode).performClick()
        phone.settle()
    }

    @Test
    fun theRightSmsCodeActivatesTheAccountAndReturnsToLogin() {
        server.addUser("5520000001", verified = 0)
        server.store.sendSms("5520000001")
        val sms = sms("5520000001")
        typeCode(sms, "000000".takeIf { it != server.store.smsCodes["5520000001"] } ?: "111111")
        assertEquals("Codigo invalido", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.store.users["5520000001"]!!.get("verifiedAccount").asInt)

        typeCode(sms, server.store.smsCodes["5520000001"]!!)
        assertEquals(1, server.store.users["5520000001"]!!.get("verifiedAccount").asInt)
        sms.sheet("k_user_activated")!!.accept()
        phone.settle()
        assertTrue(phone.current is LoginActivityA)
    }

    @Test
    fun resendAsksForANewCode() {
        server.addUser("5520000002", verified = 0)
        val sms = sms("5520000002")
        sms.findViewById<Button>(R.id.ResendCode).performClick()
        phone.settle()
        assertEquals(6, server.store.smsCodes["5520000002"]!!.length)
        assertTrue(!sms.findViewById<Button>(R.id.ResendCode).isEnabled)
    }

    @Test
    fun forgotPasswordNeedsTheWholePhone() {
        val login = phone.launch(LoginActivityA::class.java)
        login.findViewById<C5UIEditText>(R.id.editTextPhone).getText().setText("55200")
        login.findViewById<TextView>(R.id.forgotPassword).performClick()
        phone.settle()
        assertEquals(login.getString(R.string.k_error_user_required), login.sheet("k_error_user_required")!!.message())
    }

    @Test
    fun passwordResetWithTheSmsCodeLetsTheUserLogInWithTheNewPassword() {
        server.addUser("5520000003", password = "Anterior123")
        val login = phone.launch(LoginActivityA::class.java)
        login.findViewById<C5UIEditText>(R.id.editTextPhone).getText().setText("5520000003")
        login.findViewById<TextView>(R.id.forgotPassword).performClick()
        phone.settle()
        val reset = phone.current as ResetPassword
        val codeSheet = reset.supportFragmentManager.findFragmentByTag("update_password") as SheetButtomMessage
        codeSheet.textCode!!.setText(server.store.smsCodes["5520000003"])
        codeSheet.requireView().findViewById<Button>(R.id.btnCheckSms).performClick()
        phone.settle()
        assertTrue(!codeSheet.isAdded)

        reset.findViewById<C5UIEditTextPassword2>(R.id.newPassword).getText().setText("Nueva12345")
        reset.findViewById<C5UIEditTextPassword2>(R.id.newPasswordConfirm).getText().setText("Nueva99999")
        reset.findViewById<Button>(R.id.btnChangePassword).performClick()
        phone.settle()
        assertEquals("Las contraseñas no coinciden, verifique sus contraseñas", reset.sheet("k_error_password")!!.message())
        assertEquals("Anterior123", server.store.users["5520000003"]!!.get("password").asString)

        reset.findViewById<C5UIEditTextPassword2>(R.id.newPasswordConfirm).getText().setText("Nueva12345")
        reset.findViewById<Button>(R.id.btnChangePassword).performClick()
        phone.settle()
        assertEquals("Contraseña reiniciada, Puede iniciar sesión", reset.sheet("k_password_restarted")!!.message())
        assertEquals("Nueva12345", server.store.users["5520000003"]!!.get("password").asString)
    }
}
