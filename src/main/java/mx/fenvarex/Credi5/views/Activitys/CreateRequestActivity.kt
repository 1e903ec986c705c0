/*
 * Hosts a bottom-navigation screen that rebuilds the signed-in user from the launching intent's
 * extras and sends three presenter requests: pending credit, notifications and the user's card
 * list. Results return through the view callbacks. An empty card list opens a sheet asking the
 * user to add a card, unread notifications set a counter, and a credit result forwards to
 * CreditRequestPre and closes this screen. Card taps and action-bar items open other screens or
 * bottom sheets. Each sheet carries a string identifier that onClickedOk uses to pick the next
 * screen.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI

import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.CardPresenterImpl
import com.fc5.credi5.presenter.interfaces.CardPresenter
import com.fc5.credi5.views.Activitys.interfaces.CardView
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.google.android.material.bottomnavigation.BottomNavigationView

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.RegisterTenderTypeCard
import mx.fenvarex.Credi5.views.Activitys.SupportActivityA
import mx.fenvarex.Credi5.model.entitys.ClientFactory
import mx.fenvarex.Credi5.model.entitys.NotificationsBody
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.NotificationPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter
import mx.fenvarex.Credi5.presenter.interfaces.NotificationPresenter
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.interfaces.NotificationView

class CreateRequestActivity : AppCompatActivity(), View.OnClickListener,
    CreditView, ISheetBottomDelegate, NotificationView, CardView {

    /**
     * Starts as a non-null User, and nothing shown reassigns it, so the many `!!` reads depend on
     * that staying true.
     */
    private var user: User? = User()
    /**
     * Cache filled by getExtras. It stays null until an intent with extras has been seen.
     */
    private var extras: Bundle? = null
    /**
     * Built at field initialisation, before onCreate, while the card and credit presenters are
     * created later in setupView.
     */
    private var notificationPresenter: NotificationPresenter =
        NotificationPresenterImpl(this, this)
    private lateinit var notificationPendingCount: TextView
    private lateinit var cardPresenter: CardPresenter
    private lateinit var creditPresenter: CreditPresenter
    private lateinit var cardSupport: androidx.cardview.widget.CardView
    private lateinit var cardCloseSession: androidx.cardview.widget.CardView
    private lateinit var cardGift: androidx.cardview.widget.CardView
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_request)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        val navController = findNavController(R.id.fragmentContainerView)
        NavigationUI.setupWithNavController(bottomNavigationView, navController)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The returned Bundle is discarded. The call only primes the extras cache.
        this.getExtras()
        // Must run after setContentView and the assignment of bottomNavigationView, because it
        // looks up views and registers listeners on them.
        this.setupView()
    }

    private fun setupView() {

        cardPresenter = CardPresenterImpl(this, this)
        creditPresenter = CreditPresenterImpl(this, this)
        // A missing key becomes the text "null" here.
        user!!.userName = getExtras().getString("userName", "null")
        user!!.token = getExtras().getString("token", "null")
        user!!.fullname = getExtras().getString("fullname", "null")
        user!!.UserIDProvider = getExtras().getString("cardCustomer", "null")
        user!!.nip = getExtras().getString("pwdaux", "null")
        // Sent only after the user fields are filled, since the presenter receives this same User
        // object.
        creditPresenter.GetCreditPend(user!!)
        cardSupport = findViewById(R.id.card_support)
        cardCloseSession = findViewById(R.id.card_exit)
        cardGift = findViewById(R.id.card_promo)
        notificationPendingCount = findViewById(R.id.textNotificationsNotRead)
        bottomNavigationView.setOnClickListener(this)
        cardCloseSession.setOnClickListener(this)
        cardGift.setOnClickListener(this)
        cardSupport.setOnClickListener(this)
        // Stays "0" if OnNotificationsNotFound is the callback that arrives.
        notificationPendingCount.text = "0"
        notificationPresenter.GetNotificationRequest(user)
        // The auth header value is the token with a "Bearer " prefix, so the token "abc" becomes
        // "Bearer abc".
        cardPresenter.GetListOfCardsForUser(ClientFactory.MakeWithToken(user!!, "Bearer ${user!!.token}"))
    }

    override fun OnCardsGetted(lCards: List<Card>?) {
        // Only a non-null, empty list opens the sheet. A null list, or a list with cards, does
        // nothing. The identifier "k_add_card_required" is later matched in onClickedOk.
        if (lCards != null && lCards.size == 0) {
            SheetBottomError(
                resources.getString(R.string.k_add_card), this
                , "k_add_card_required", false,
                "AGREGAR AHORA", "", R.drawable.ic_baseline_add_card_24
            )
                .show(supportFragmentManager, "k_add_card_required")

        }
    }

    override fun OnErrorGettingCard(outError: String?) {
    }

    override fun OnNotificationsGetted(lstNotifications: List<NotificationsBody>) {
        // Counts entries whose flag equals 1. For example, flags 1, 0, 1 give the text "2".
        val unreadNotifications = lstNotifications.filter { it.opc_pending_read == 1 }
        notificationPendingCount.text = unreadNotifications.size.toString()
    }

    override fun OnNotificationsNotFound(outError: String) {
    }
    override fun OnCreditInfoGetted(outCredit: Credit?) {

        val intent = Intent(this, CreditRequestPre::class.java)
        intent.putExtra("userName", user!!.userName)
        intent.putExtra("token", user!!.token)
        intent.putExtra("nip", user!!.nip)
        // When outCredit is null, this stores the text "null" and the id extra is null.
        intent.putExtra("amount", outCredit?.amount.toString())
        intent.putExtra("id_credit", outCredit?.credit_id)
        startActivity(intent)
        // Finishing removes this screen, so it is not left beneath the credit screen.
        finish()
    }

    // Keeps the last known extras when the current intent carries none
    private fun getExtras(): Bundle {
        if (intent?.extras != null) {
            this.extras = intent!!.extras
        }
        // Throws if neither the current intent nor an earlier call supplied extras.
        return extras!!
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.action_bar_menu, menu)
        return true
    }

    /**
     * The checks are independent ifs, and the result always comes from the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.notifications_menu) {
            val loIntent = Intent(this, NotificationsActivity::class.java)
            // Only the token is forwarded. The user name and other fields are not sent to the
            // notifications screen.
            loIntent.putExtra("token", user!!.token)
            startActivity(loIntent)
        }
        if (item.itemId == R.id.exit_menu) {
            SheetBottomError(
                resources.getString(R.string.k_close_session), this
                , "k_close_session", true, "Si", "No"
            )
                .show(supportFragmentManager, "k_close_session")
        }
        if (item.itemId == R.id.support_menu) {
            startActivity(Intent(this, SupportActivityA::class.java))
        }
        if (item.itemId == R.id.info_menu) {
            val loIntent = Intent(this, TermsConditionsActivity::class.java)
            startActivity(loIntent)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * `toString()` on a null field sends the text "null" rather than omitting the extra.
     */
    fun OpenSupportWindow() {
        val intent = Intent(this, SupportActivityA::class.java)
        intent.putExtra("userName", user?.userName.toString())
        intent.putExtra("fullname", user?.fullname.toString())
        startActivity(intent)
    }

    /**
     * The view id is compared against the three cards only. Any other view falls through without
     * action.
     */
    override fun onClick(v: View?) {
        try {
            if (v != null) {
                if (v?.id == cardSupport.id) {
                    OpenSupportWindow()
                }
            }
            if (v != null) {
                if (v.id == cardGift.id) {
                    SheetBottomError(
                        resources.getString(R.string.k_no_promos), this
                        , "k_no_promos"
                    )
                        .show(supportFragmentManager, "k_no_promos")
                }
            }
            if (v != null) {
                if (v.id == cardCloseSession.id) {
                    SheetBottomError(
                        resources.getString(R.string.k_close_session), this
                        , "k_close_session", true, "Si", "No"
                    )
                        .show(supportFragmentManager, "k_close_session")
                }
            }
        } catch (_ex: Exception) {
            // The exception message is shown under "k_error_exp", which onClickedOk does not act
            // on.
            SheetBottomError(_ex.message.toString(), this, "k_error_exp")
                .show(supportFragmentManager, "k_error_exp")
        }
    }

    /**
     * Only two identifiers lead anywhere. Confirming "k_no_promos" or "k_error_exp" does nothing.
     */
    override fun onClickedOk(outIdentifier: String) {

        if (outIdentifier == "k_close_session") {
            val intent = Intent(this, LoginActivityA::class.java)
            startActivity(intent)
            // Finishing after starting login keeps this screen off the back stack once the session
            // closes.
            finish()
        }
        if (outIdentifier == "k_add_card_required") {
            val intent = Intent(this, RegisterTenderTypeCard::class.java)
            intent.putExtra("userName", user?.userName)
            intent.putExtra("token", user?.token)
            // Passes the provider id that setupView read from the "cardCustomer" extra, so the
            // registration screen gets the same key name.
            intent.putExtra("cardCustomer", user?.UserIDProvider)
            startActivity(intent)
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }
}
