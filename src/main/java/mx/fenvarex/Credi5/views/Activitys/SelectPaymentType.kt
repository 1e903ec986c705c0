/*
 * Lets the user choose how to pay a credit: by card, by bank transfer, in a store, or go back.
 * setupView builds the presenters, binds the views, requests the stored "apptoken" and then
 * attaches click listeners. The token comes back through OnGettedFromPreferences, which asks the
 * card presenter for the user's cards. onClick opens the matching payment screen with this
 * activity's extras, but refuses card payment when the current credit forbids it.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.presenter.CardPresenterImpl
import com.fc5.credi5.presenter.interfaces.CardPresenter
import com.fc5.credi5.views.Activitys.Adapters.interfaces.ICardPayButton
import com.fc5.credi5.views.Activitys.interfaces.CardView
import com.fc5.credi5.views.Dialogs.InProgressDialog

import com.fc5.credi5.views.Activitys.PaymentStore
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.Repository.Local.IPreferencesManager
import mx.fenvarex.Credi5.model.Repository.Local.SharedPreferencesManager
import mx.fenvarex.Credi5.model.entitys.ClientFactory
import mx.fenvarex.Credi5.presenter.BankPresenter
import mx.fenvarex.Credi5.presenter.IBankView
import mx.fenvarex.Credi5.views.Fragments.SelectCardToPay
import mx.fenvarex.Credi5.views.Fragments.SelectCardToPayInterface
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.Fragments.XSAppCompactActivity

class SelectPaymentType : XSAppCompactActivity(), IBankView, View.OnClickListener, SelectCardToPayInterface,
    CardView, ICardPayButton, IPreferencesManager<String> {

    private var sheetBottomCards : SelectCardToPay? = null
    /**
     * One dialog instance is shared: onViewCreatedSBF displays it and OnErrorGettingCard destroys
     * it.
     */
    private var inProgressdialog = InProgressDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_payment_type)
        setupView()
    }

    /**
     * These lateinit fields are set in setupView, so onClick and the callbacks must not run before
     * onCreate has called it, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var _shPresenter : SharedPreferencesManager<String>
    private lateinit var _bankPresenter : BankPresenter
    private lateinit var _cardPresenter : CardPresenter
    private lateinit var _payWithCard : androidx.cardview.widget.CardView
    private lateinit var _payWithSpei : androidx.cardview.widget.CardView
    private lateinit var _backButton : ImageButton

    override fun setupView() {
        super.setupView()
        _shPresenter = SharedPreferencesManager<String>(this, this)
        _bankPresenter = BankPresenter(this, this, applicationUser)
        _cardPresenter = CardPresenterImpl(this, this)
        _payWithCard = findViewById(R.id.pay_with_card)
        _payWithSpei = findViewById(R.id.pay_with_spei)
        _backButton = findViewById(R.id.backButtonCards)
        // The result arrives in OnGettedFromPreferences
        _shPresenter.GetPreference("apptoken")
        // Listeners are attached last, after every view field is bound, because onClick reads
        // those fields' ids.
        setupListeners()
    }

    /**
     * Only the "apptoken" key is acted on; a stored value "abc" becomes the header "Bearer abc"
     * for the client used in the card request.
     */
    override fun OnGettedFromPreferences(value: String, withKey: String) {
        if(withKey == "apptoken") {
            _cardPresenter.GetListOfCardsForUser(ClientFactory.MakeWithToken(applicationUser, "Bearer " + value))
        }
    }

    override fun OnPreferencesSaved(value: String, withKey: String) {
        super.OnPreferencesSaved(value, withKey)
    }

    override fun setupListeners() {
        super.setupListeners()
        _payWithCard.setOnClickListener(this)
        _payWithSpei.setOnClickListener(this)
        findViewById<View>(R.id.pay_in_store).setOnClickListener(this)
        _backButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch null-checks v because the listener signature allows a null view.
        if(v!=null && v.id == _backButton.id) {
            finish()
        }
        if (v != null && v.id == R.id.pay_in_store) {
            // putExtras(intent) copies this activity's incoming extras into the new intent, so the
            // next screen gets the same data this one was started with.
            startActivity(Intent(this, PaymentStore::class.java).putExtras(intent))
        }
        if (v != null && v.id == _payWithSpei.id) {
            startActivity(Intent(this, PaymentWithTransfer::class.java).putExtras(intent))
        }

        if (v != null && v.id == _payWithCard.id) {

            // Card payment is not allowed for the current credit
            if(currentCredit.CanPay == 0) {

                // The sheet shows the credit's own CanPayMessage, and the same key is also the
                // fragment tag. The return below keeps the card screen from opening.
                val errorSheet = SheetBottomError(currentCredit.CanPayMessage.toString(), this, "k_payment_outdate")
                errorSheet.show(supportFragmentManager, "k_payment_outdate")
                return
            }
            startActivity(Intent(this, PaymentWithCard::class.java).putExtras(intent))
        }
    }

    /**
     * Recreates the card presenter and shows the loading dialog titled with the card-info strings.
     */
    override fun onViewCreatedSBF(view : View) {
        super.onViewCreatedSBF(view)
        _cardPresenter = CardPresenterImpl(this, this)
        inProgressdialog.DisplayProgressDialog(this, this.resources.getString(R.string.k_getting_info_cards),
            this.resources.getString(R.string.k_getting_info_cards_title), null, 0)
    }

    override fun OnCardsGetted(cards: List<Card>?) {
    }

    /**
     * Closes the dialog opened in onViewCreatedSBF when the card request fails.
     */
    override fun OnErrorGettingCard(error: String?) {
        inProgressdialog.DestroyDialog(this)
    }

    override fun OnErrorPaymentWithCard(card: Card?, error: String?) {
    }

    override fun OnPaymentWitCard(card: Card?) {
    }

    override fun onClickedOk(identifier: String) {
    }

    override fun OnClickedButtonPay(card: Card) {
    }

}
