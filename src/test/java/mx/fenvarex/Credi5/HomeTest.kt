/*
 * Launches the home screen, CreateRequestActivity, with the extras the login passes and checks
 * where it leads. It covers the bottom tabs, the options menu, the card requirement, a pending
 * credit, the unread notification badge, the score check, history and support. Each test shares
 * one server and one phone; users are seeded in the server's store before launch, and the store is
 * read back afterwards to check notifications, tickets and credits. Every click and menu action is
 * followed by phone.settle, so the next activity, sheet or list is in place when it is asserted.
 */
package mx.fenvarex.Credi5

import android.content.Intent
import android.content.pm.PackageInfo
import android.Manifest
import android.widget.Button
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import host.Phone
import host.accept
import host.addUser
import host.message
import host.sheet
import mx.fenvarex.Credi5.views.Activitys.CreateRequestActivity
import mx.fenvarex.Credi5.views.Activitys.CreditRequestPre
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.LowScore
import mx.fenvarex.Credi5.views.Activitys.NotificationsActivity
import mx.fenvarex.Credi5.views.Adapters.AdapterNotification
import mx.fenvarex.Credi5.views.Activitys.SupportActivityA
import mx.fenvarex.Credi5.views.Activitys.TermsConditionsActivity
import mx.fenvarex.Credi5.RegisterTenderTypeCard
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** Home (CreateRequestActivity), history, notifications, score and support. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = Phone.startServer()
    private val phone = Phone()

    /** The extras LoginActivityA.OpenNextScreen passes. */
    private fun loginExtras(phoneNumber: String): Intent {
        // Reuses the user when the phone number is already in the store, so tests that launch home
        // twice for one number keep the same account and token.
        val user = server.store.users[phoneNumber] ?: server.addUser(phoneNumber, veridocState = 1)
        return Intent(phone.context, CreateRequestActivity::class.java)
            .putExtra("userName", phoneNumber).putExtra("token", server.store.tokenFor(user)).putExtra("fullname", "Ana López")
            .putExtra("cardCustomer", "cus$phoneNumber").putExtra("pwdaux", "Secreta123").putExtra("veridocState", 1)
    }

    private fun home(phoneNumber: String): CreateRequestActivity {
        // Seeds one masked card before launch; with no card, home raises the k_add_card_required
        // sheet, as the second test shows.
        server.store.cards[phoneNumber] = mutableListOf(JsonObject().apply { addProperty("card_number", "411111XXXXXX1111") })
        return phone.launch(CreateRequestActivity::class.java, loginExtras(phoneNumber))
    }

    private fun click(id: Int) {
        phone.current.findViewById<android.view.View>(id).performClick()
        phone.settle()
    }

    private fun menu(home: CreateRequestActivity, id: Int) {
        // Calls onOptionsItemSelected with a RoboMenuItem carrying the id, in place of a tap on
        // the toolbar menu.
        home.onOptionsItemSelected(RoboMenuItem(id))
        phone.settle()
    }

    @Test
    fun theTabsMoveAndTheMenuOpensItsScreens() {
        val home = home("5560000001")
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        val nav = home.findNavController(R.id.fragmentContainerView)
        // Setting selectedItemId runs the bottom navigation's selection handling, so each tab
        // change is checked on the nav controller.
        tabs.selectedItemId = R.id.historyFragmentA
        assertEquals(R.id.historyFragmentA, nav.currentDestination!!.id)
        tabs.selectedItemId = R.id.profileFragmentA
        assertEquals(R.id.profileFragmentA, nav.currentDestination!!.id)
        tabs.selectedItemId = R.id.defaultFragmentRequest
        assertEquals(R.id.defaultFragmentRequest, nav.currentDestination!!.id)

        // Each menu item should open its own activity; finishing that activity returns to home
        // before the next item is tried.
        for ((item, screen) in listOf(R.id.notifications_menu to NotificationsActivity::class.java,
                R.id.support_menu to SupportActivityA::class.java, R.id.info_menu to TermsConditionsActivity::class.java)) {
            menu(home, item)
            assertEquals(screen, phone.current.javaClass)
            phone.current.finish()
        }
        // The exit item only asks first; accepting k_close_session is what lands on
        // LoginActivityA.
        menu(home, R.id.exit_menu)
        home.sheet("k_close_session")!!.accept()
        phone.settle()
        assertTrue(phone.current is LoginActivityA)
    }

    @Test
    fun noCardAsksForOneAndAPendingCreditOpensItsRequest() {
        // Unlike home(), this launch seeds no card, so it raises the card requirement, and
        // accepting the sheet opens the card form.
        val intent = loginExtras("5560000002")
        val home = phone.launch(CreateRequestActivity::class.java, intent)
        val sheet = home.sheet("k_add_card_required")!!
        assertEquals(home.getString(R.string.k_add_card), sheet.message())
        sheet.accept()
        phone.settle()
        assertTrue(phone.current is RegisterTenderTypeCard)

        // A credit with status A for the same user makes the next launch with the same extras go
        // straight to CreditRequestPre.
        server.credits.open(server.store.users["5560000002"]!!, JsonObject().apply { addProperty("amount", 1500.0); addProperty("days", 61); addProperty("status", "A") })
        phone.launch(CreateRequestActivity::class.java, intent)
        assertTrue(phone.current is CreditRequestPre)
    }

    @Test
    fun theUnreadCountDropsWhenANotificationIsRead() {
        // Two notifications are stored before launch; both start unread, so the badge reads 2.
        server.store.notify("5560000003", "Bienvenido a Credi5", "Tu cuenta fue creada.")
        server.store.notify("5560000003", "Crédito aprobado", "Tu crédito fue aprobado.")
        val home = home("5560000003")
        assertEquals("2", home.findViewById<TextView>(R.id.textNotificationsNotRead).text)
        menu(home, R.id.notifications_menu)
        val list = phone.current.findViewById<RecyclerView>(R.id.rvNotifications)
        // RecyclerView creates its rows only after measure and layout, so getChildAt would return
        // null without these calls.
        list.measure(0, 0); list.layout(0, 0, 320, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        // Tapping the first row marks one notification read, so the count of entries with
        // opc_pending_read 1 drops from 2 to 1.
        list.getChildAt(0).performClick()
        phone.settle()
        assertEquals(1, server.store.notifications["5560000003"]!!.count { it.get("opc_pending_read").asInt == 1 })
        phone.current.finish()

        // The unread row's holder, recycled for the read row, no longer reports a tap.
        menu(home, R.id.notifications_menu)
        val again = phone.current.findViewById<RecyclerView>(R.id.rvNotifications).apply { measure(0, 0); layout(0, 0, 320, 2000) }
        // Binding position 0 into the holder of the second row makes it show the row that is now
        // read; the tap below must leave the unread count at 1.
        val holder = again.getChildViewHolder(again.getChildAt(1)) as AdapterNotification.ViewHolder
        (again.adapter as AdapterNotification).onBindViewHolder(holder, 0)
        holder.itemView.performClick()
        phone.settle()
        assertEquals(1, server.store.notifications["5560000003"]!!.count { it.get("opc_pending_read").asInt == 1 })
        phone.current.finish()
        // A fresh launch with the same intent reads the badge again, and it should now show 1.
        assertEquals("1", phone.launch(CreateRequestActivity::class.java, home.intent).findViewById<TextView>(R.id.textNotificationsNotRead).text)
    }

    @Test
    fun theScoreDecidesBetweenTheWaitAndTheRequest() {
        // The first number is expected to land on LowScore, whose wait text ends with " días.",
        // and the second on the credit request.
        home("5550000666")
        click(R.id.buttonRequest)
        assertTrue(phone.current is LowScore)
        assertTrue(phone.current.findViewById<TextView>(R.id.numberDays).text.endsWith(" días."))
        phone.current.finish()

        home("5560000004")
        click(R.id.buttonRequest)
        assertTrue(phone.current is CreditRequestPre)
    }

    @Test
    fun historyListsTheCreditsOrSaysThereAreNone() {
        val home = home("5560000005")
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.historyFragmentA
        phone.settle()
        // With no credits, the history tab shows the k_show_credit_list sheet instead of a list.
        assertEquals("Aún no tienes créditos", home.sheet("k_show_credit_list")!!.message())

        server.credits.open(server.store.users["5560000005"]!!, JsonObject().apply { addProperty("amount", 2000.0); addProperty("days", 61); addProperty("status", "P") })
        // Switching to another tab and back reloads history, so the credit opened above appears as
        // one row.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.defaultFragmentRequest
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.historyFragmentA
        phone.settle()
        assertEquals(1, home.findViewById<RecyclerView>(R.id.rcvHistory).adapter!!.itemCount)
    }

    @Test
    fun theExitCardClosesTheSessionOnYes() {
        val home = home("5560000006")
        // The test leaves for history and returns through the nav controller before clicking
        // card_exit, which must still raise the close-session sheet.
        home.findNavController(R.id.fragmentContainerView).navigate(R.id.historyFragmentA)
        home.findNavController(R.id.fragmentContainerView).navigate(R.id.defaultFragmentRequest)
        phone.settle()
        click(R.id.card_exit)
        home.sheet("k_close_session")!!.accept()
        phone.settle()
        assertTrue(phone.current is LoginActivityA)
    }

    @Test
    fun supportSendsATicketAndOpensWhatsApp() {
        // Installs a package named com.whatsapp and grants READ_PHONE_STATE before support opens;
        // the last assertion checks the intent sent out after the ticket.
        shadowOf(phone.context.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        shadowOf(phone.context as android.app.Application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        home("5560000007")
        click(R.id.card_support)
        val support = phone.current as SupportActivityA
        // The issue drop-down is expected to offer four entries.
        assertEquals(4, support.findViewById<android.widget.Spinner>(R.id.dropDown).adapter.count)
        // Sending with an empty description only shows this toast.
        click(R.id.btnSend)
        assertEquals("Debes completar todos los campos.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // getText() returns the inner field of C5UIEditText, which is why setText is called on its
        // result.
        support.findViewById<C5UIEditText>(R.id.descriptionIssue).getText().setText("No puedo ver mi crédito")
        click(R.id.btnSend)
        val ticket = server.store.tickets.last()
        assertEquals("No puedo ver mi crédito", ticket.get("body").asString)
        val sheet = support.sheet("k_ticket_created")!!
        // The sheet text is the k_ticket_created string formatted with the ticket's data value
        // from the store.
        assertEquals(support.getString(R.string.k_ticket_created, ticket.get("data").asString), sheet.message())
        sheet.accept()
        phone.settle()
        // phone.outside records intents leaving the app as pairs; the second element is the
        // intent, whose data must be the WhatsApp send address.
        assertTrue(phone.outside.last().second.data.toString().startsWith("https://api.whatsapp.com/send"))
    }
}
