package host

import android.content.Context
import java.io.File
import mx.fenvarex.Credi5.views.Activitys.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): a phone opens the launcher activity, and this prints the screen it
 * reaches with its texts and saves a PNG of it. -Daccepted=true starts as a phone that already
 * accepted the permissions; -Dscreen=FILE names the PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        Phone.startServer()
        val phone = Phone()
        if (System.getProperty("accepted") == "true") {
            phone.context.getSharedPreferences("k_accepted_credolab", Context.MODE_PRIVATE).edit()
                .putString("k_accepted_credolab", "1").commit()
        }
        phone.launch(SplashActivity::class.java)
        val file = File(System.getProperty("screen", "target/screen.png"))
        phone.screenshot(file)
        println("Screen: ${phone.current.javaClass.simpleName}")
        phone.texts().forEach { println("  $it") }
        println("Picture: ${file.absolutePath}")
    }
}
