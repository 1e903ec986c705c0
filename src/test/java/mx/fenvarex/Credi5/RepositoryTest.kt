package mx.fenvarex.Credi5

import android.os.Looper
import host.Phone
import mx.fenvarex.Credi5.model.entitys.TextData
import mx.fenvarex.Credi5.presenter.SplashPresenterImpl
import mx.fenvarex.Credi5.views.interfaces.RepositoryView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A repository call goes through ServiceResponseA to the server replacement and back. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private var texts: List<TextData>? = null
    private var error: String? = null
    private val view = object : RepositoryView {
        override fun OnTextDataGetted(data: List<TextData>) { texts = data }
        override fun OnTextWithError(message: String) { error = message }
    }

    private fun await() {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts != null || error != null) return
            Thread.sleep(25)
        }
    }

    @Test
    fun textsArriveFromTheServer() {
        Phone.startServer()
        SplashPresenterImpl(view, RuntimeEnvironment.getApplication()).RequestAllTextData()
        await()
        assertEquals("welcome", texts!!.first().message_id)
        assertEquals(4, texts!!.size)
    }

    @Test
    fun aStoppedServerReachesTheErrorCallback() {
        Phone.stopServer()
        try {
            SplashPresenterImpl(view, RuntimeEnvironment.getApplication()).RequestAllTextData()
            await()
            assertNotNull(error)
        } finally {
            Phone.startServer()
        }
    }
}
