/*
 * Checks where the splash screen leads: to the tutorial on first start, and to the login once the
 * "k_accepted_credolab" preference holds a value. When the server is stopped, the splash must stay
 * on screen with a non-empty status. SplashUpdateTest covers in-app updates: it calls the private
 * onActivityResult by reflection with a cancelled result for request code 1002. It also swaps a
 * FakeAppUpdateManager into the private appUpdateManager field and runs a flexible update through
 * download and install.
 */
package mx.fenvarex.Credi5

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import android.widget.TextView
import host.Phone
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.SplashActivity
import mx.fenvarex.Credi5.views.Activitys.TutorialWithPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartOpensTheTutorialAndLaterStartsTheLogin() {
        Phone.startServer()
        val phone = Phone()
        phone.launch(SplashActivity::class.java)
        assertTrue(phone.current is TutorialWithPager)

        // Any stored value is written here, "1" in this case, and the next launch of the splash is
        // expected to go to the login.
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
            // Restarting in finally leaves the server up for later tests even if an assertion
            // fails.
            Phone.startServer()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class SplashUpdateTest {
    /**
     * A fully set-up splash is built for each test instance.
     */
    private val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun aFailedUpdateFlowShowsItsError() {
        val onResult = SplashActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
        onResult.isAccessible = true
        // Request code 1002 with RESULT_CANCELED must put the update error text into the status
        // view.
        onResult.invoke(splash, 1002, Activity.RESULT_CANCELED, null)
        assertEquals(splash.getString(R.string.k_error_when_update), splash.findViewById<TextView>(R.id.txtStatus).text.toString())
    }

    @Test
    fun aDownloadedUpdateIsCompletedAndAnInstalledOneRestartsTheSplash() {
        val fake = FakeAppUpdateManager(splash)
        // The fake replaces the private manager before any update events, so the splash reacts to
        // the fake; the splash is registered as its install state listener.
        SplashActivity::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }.set(splash, fake)
        fake.registerListener(splash)
        fake.setUpdateAvailable(2)
        fake.startUpdateFlowForResult(fake.appUpdateInfo.result, AppUpdateType.FLEXIBLE, splash, 1002)
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        // The fake reports the install screen as visible only after completeUpdate has been
        // called, so this shows the splash completed the downloaded update.
        assertTrue(fake.isInstallSplashScreenVisible)

        val before = splash.findViewById<TextView>(R.id.txtStatus)
        fake.installCompletes()
        // After the install completes, the status view must be a different instance, meaning the
        // splash rebuilt its views.
        assertNotSame(before, splash.findViewById<TextView>(R.id.txtStatus))
    }
}
