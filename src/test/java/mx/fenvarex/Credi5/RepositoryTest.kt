/*
 * Calls presenters directly instead of going through screens. Their callbacks arrive from
 * background work, so the tests idle the main looper between short sleeps until an answer shows
 * up. The view object records either the text list or an error message, and await polls those two
 * fields. One test reads the server's text data, one checks that two presenters report their
 * not-found cases through their own view interfaces, and one stops the server to reach the error
 * callback and restarts it in a finally block.
 */
package mx.fenvarex.Credi5

import android.os.Looper
import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.model.entitys.UserFactory
import com.fc5.credi5.presenter.CardPresenterImpl
import com.fc5.credi5.views.Activitys.interfaces.CardView
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import host.Phone
import host.addUser
import mx.fenvarex.Credi5.model.entitys.ClientFactory
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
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
    /**
     * Both fields stay null until a callback runs, and await returns as soon as either one is set.
     */
    private var texts: List<TextData>? = null
    private var error: String? = null
    private val view = object : RepositoryView {
        override fun OnTextDataGetted(data: List<TextData>) { texts = data }
        override fun OnTextWithError(message: String) { error = message }
    }

    private fun await() {
        // At most 200 rounds of about 25 ms, roughly five seconds. On timeout the method just
        // returns and the assertions that follow fail on null.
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
        // The server's text data is expected to hold four entries, with "welcome" first.
        assertEquals("welcome", texts!!.first().message_id)
        assertEquals(4, texts!!.size)
    }

    @Test
    fun theBannedCheckAndACreditPresenterWithoutContextAnswerThroughTheirOwnCallbacks() {
        val server = Phone.startServer()
        val token = server.store.tokenFor(server.addUser("5590000001"))
        val answers = mutableSetOf<String>()
        val cards = object : CardView { override fun OnBannedInstitutionNotFound(card: Card?) { answers += "not banned" } }
        // Builds a debit card with a masked number for the banned-institution lookup.
        val card = Card("BBVA", "visa", "411111XXXXXX1111", "cus1", null, null, "12", "30", "ANA LOPEZ", "card1", null, "debit")
        // The token is wrapped in a client for the card presenter and in a user for the credit
        // presenter, matching what each presenter takes.
        CardPresenterImpl(cards, RuntimeEnvironment.getApplication()).GetBannedInstitutionByIdentifier(ClientFactory.MakeWithToken(User(), token), card)
        val credits = object : CreditView { override fun OnCreditNotFound() { answers += "no credit" } }
        CreditPresenterImpl(credits).GetCreditPend(UserFactory.MakeUserWithtoken(token))
        // Polls the same way until both answers are in. A set keeps a callback that fires twice
        // from counting as the second answer.
        repeat(200) { if (answers.size < 2) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        assertEquals(setOf("not banned", "no credit"), answers)
    }

    @Test
    fun aStoppedServerReachesTheErrorCallback() {
        Phone.stopServer()
        try {
            SplashPresenterImpl(view, RuntimeEnvironment.getApplication()).RequestAllTextData()
            await()
            // With the server stopped, only the error callback is expected to be reached.
            assertNotNull(error)
        } finally {
            // Restarting in finally leaves the server running for later tests even when the
            // assertion fails.
            Phone.startServer()
        }
    }
}
