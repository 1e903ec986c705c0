package mx.fenvarex.Credi5

import android.content.Context
import android.widget.TextView
import host.Phone
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.SplashActivity
import mx.fenvarex.Credi5.views.Activitys.TutorialWithPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartOpensTheTutorialAndLaterStartsTheLogin() {
        Phone.startServer()
        val phone = Phone()
        phone.launch(SplashActivity::class.java)
        assertTrue(phone.current is TutorialWithPager)

        phone.context.getSharedPreferences("k_accepted_credolab", Context.MODE_PRIVATE).edit()
            .putString("k_accepted_credolab", "1").commit()
        phone.launch(SplashActivity::class.java)
        assertTrue(phone.current is LoginActivityA)
    }

    @Test
    fun splashShowsTheErrorAndStaysWhenTheServerIsDown() {
        Phone.stopServer()
        try {
            val phone = Phone()
            val splash = phone.launch(SplashActivity::class.java)
            assertTrue(phone.current is SplashActivity)
            assertTrue(splash.findViewById<TextView>(R.id.txtStatus).text.isNotEmpty())
        } finally {
            Phone.startServer()
        }
    }
}
