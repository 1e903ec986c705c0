/*
 * Lists the user's saved cards and pays the pending credit with the card the user picks. Loading
 * runs through callbacks: setupView shows a progress dialog and asks the preferences manager for
 * the app token, and when the token arrives the card and credit presenters are asked for the card
 * list and the pending credit. The card adapter reports a pay tap back here, and the payment goes
 * through the card presenter. On success the credit is marked paid and updated through the credit
 * presenter, and only that update's success opens PaymentSuccess; either failure shows a toast and
 * closes the dialog.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.UserFactory
import com.fc5.credi5.presenter.CardPresenterImpl
import com.fc5.credi5.presenter.interfaces.CardPresenter
import com.fc5.credi5.views.Activitys.Adapters.AdapterCardToPay
import com.fc5.credi5.views.Activitys.Adapters.interfaces.ICardPayButton
import com.fc5.credi5.views.Activitys.interfaces.CardView
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.fc5.credi5.views.Dialogs.InProgressDialog

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.Repository.Local.IPreferencesManager
import mx.fenvarex.Credi5.model.Repository.Local.SharedPreferencesManager
import mx.fenvarex.Credi5.model.entitys.ClientFactory
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter
import mx.fenvarex.Credi5.views.Fragments.XSAppCompactActivity

/**
 * The activity is the view for both presenters, the preferences listener and the adapter's
 * pay-button callback, so every asynchronous result lands on one of the overrides below.
 */
class PaymentWithCard : XSAppCompactActivity(), CardView,IPreferencesManager<String>,ICardPayButton, CreditView, View.OnClickListener{

    //UI Instances
    private lateinit var _rvCards: RecyclerView
    private lateinit var _baackButton: ImageButton
    //Presenters
    private lateinit var _cardPresenter: CardPresenter
    private lateinit var _creditPresenter: CreditPresenter
    //Utils
    private lateinit var _inProgressDialog: InProgressDialog
    private lateinit var _shPreferences: SharedPreferencesManager<String>


    // Params
    private lateinit var _currentClient: Client
    /**
     * Set only by OnCreditInfoGetted, which may run after the card list is already shown.
     */
    private lateinit var _activeCredit: Credit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_with_card)
        setupView()
    }

    override fun setupView() {
        super.setupView()
        _inProgressDialog = InProgressDialog()
        _inProgressDialog.DisplayProgressDialog(this,resources.getString(R.string.k_await_card_load),
            resources.getString(R.string.k_await_card_load),null,0)
        _cardPresenter = CardPresenterImpl(this,this)
        _creditPresenter = CreditPresenterImpl(this,this)

        _rvCards = findViewById(R.id.rvListOfCards)
        _baackButton = findViewById(R.id.backButtonCards)
        _rvCards.layoutManager = LinearLayoutManager(this)
        // Both arguments are this: the context, and the listener that receives
        // OnGettedFromPreferences.
        _shPreferences = SharedPreferencesManager(this,this)
        // The token comes back through OnGettedFromPreferences, which starts both data loads.
        _shPreferences.GetPreference("apptoken")
        setupListeners()

    }

    override fun setupListeners() {
        super.setupListeners()
        _baackButton.setOnClickListener(this)
    }

    override fun OnGettedFromPreferences(value: String, withKey: String) {
       // Other keys are ignored, and the load dialog is closed before the cards or the credit have
       // arrived.
       if (withKey == "apptoken"){
           _inProgressDialog.DestroyDialog(this)
            _cardPresenter.GetListOfCardsForUser(
                ClientFactory.MakeWithToken(
                    getApplicationUser(),
                    "Bearer $value"
                )
            )
           // Unlike the card request, the credit request gets the raw token with no Bearer prefix.
           _creditPresenter.GetCreditPend(UserFactory.MakeUserWithtoken(value))
           _currentClient = ClientFactory.MakeWithToken(getApplicationUser(),"Bearer $value")
       }
    }

    override fun OnPreferencesSaved(value: String, withKey: String) {
        super<IPreferencesManager>.OnPreferencesSaved(value, withKey)
    }

    override fun OnCardsGetted(cards: List<Card>?) {
        // The cast throws if the presenter returns null; this is passed as the ICardPayButton that
        // calls OnClickedButtonPay.
        _rvCards.adapter = AdapterCardToPay(cards as List<Card>,this)
    }

    override fun OnCreditInfoGetted(credit: Credit?) {
        // A null credit throws here.
        _activeCredit = credit!!

    }

    override fun OnClickedButtonPay(card: Card) {
        // A tap before the credit has arrived does nothing.
        if (!::_activeCredit.isInitialized) return
        _inProgressDialog.DisplayProgressDialog(
            this,
            "Espere un momento",
            resources.getString(R.string.k_await_card_load),
            null,
            30
        )
        // _currentClient is set with the token, before the credit is asked for. A null card or card
        // field throws here.
        _currentClient.client_id = card?.customer_id!!
        // The card id becomes the credit's source_id, so the presenter gets a client and a credit
        // both tied to the chosen card.
        _activeCredit.source_id = card?.id!!
        _cardPresenter.PayWithCard(_currentClient,card,_activeCredit,this)
    }

    override fun OnErrorPaymentWithCard(card: Card?, cause: String?) {
        Toast.makeText(this, cause, Toast.LENGTH_LONG).show()
        // Payment and credit-update failures both end here, and the screen stays open.
        _inProgressDialog.DestroyDialog(this)
    }

    override fun OnPaymentWitCard(card: Card?) {
        // The charge went through: the credit is marked paid before the success screen.
        _activeCredit.status = "P"
        // With a null card or card number, toString stores the text "null".
        _activeCredit.payment_id = card?.card_number.toString()
        _creditPresenter.UpdateCreditStatus(getApplicationUser(), _activeCredit)
    }

    override fun OnErrorUpdatingCredit(credit: Credit?, message: String?) {
        // Passes a null card, so an update failure shows its message the same way a payment
        // failure does.
        OnErrorPaymentWithCard(null, message)
    }

    override fun OnCreditUpdated(credit: Credit?) {
        _inProgressDialog.DestroyDialog(this)
        startActivity(Intent(this,PaymentSuccess::class.java))
        // Finishing removes this screen, so going back from the success screen does not return to
        // the payment list.
        finish()
    }


    override fun onClick(v: View?) {
        when(v?.id){
            // Only the back button is handled, and taps from any other view are ignored.
            _baackButton.id->{
                this.finish()
            }
        }
    }
}
