/*
 * Adds a card as a payment method. The input fields and their preview labels are bound into a
 * CardValidatorControls. Each text edit refreshes the card preview and inserts the date slash. The
 * add button shows a progress dialog and passes the current card, plus a client built from the
 * user and token, to the card presenter. The presenter answers through OnCardCreated or
 * OnErrorCreatingCard: each closes the dialog, shows a bottom sheet and sets a result code, and
 * the sheet's OK callback finishes the activity. setupView must run before setupListeners, because
 * the listeners use the buttons it looks up.
 */
package mx.fenvarex.Credi5

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import com.fc5.credi5.Utils.appConstants
import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.presenter.CardPresenterImpl
import com.fc5.credi5.presenter.interfaces.CardPresenter
import com.fc5.credi5.views.Activitys.interfaces.CardView
import com.fc5.credi5.views.Dialogs.InProgressDelegate
import com.fc5.credi5.views.Dialogs.InProgressDialog

import mx.fenvarex.Credi5.model.entitys.ClientFactory
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.Fragments.XSAppCompactActivity

class RegisterTenderTypeCard : XSAppCompactActivity(), CardView, View.OnClickListener, ISheetBottomDelegate, TextWatcher,
                               InProgressDelegate {
    override fun timeoutExpired(message: String, timeout: Int) {

    }

    private lateinit var cardPresenter: CardPresenter

    private lateinit var addCard : Button
    private lateinit var backButton : ImageButton

    /**
     * Holds the four input fields and four preview labels; Make must bind them before any of its
     * fields are read.
     */
    private var cardValidator = CardValidatorControls()

    private var inProgressDialog = InProgressDialog()
    // Set while the edit is an erasure, so the slash the user deletes is not put back.
    private var erasing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_tender_type_card)
        setupView()
        setupListeners()
    }

    override fun setupView() {
        super.setupView()
        cardPresenter = CardPresenterImpl(this, this)

        addCard = findViewById(R.id.AddCardButton)
        backButton = findViewById(R.id.addCardBack)

        cardValidator.Make(findViewById(R.id.cardNumberText),
                           findViewById(R.id.cardCvvText),
                           findViewById(R.id.cardExpdate),
                           findViewById(R.id.cardHolder),
                           findViewById(R.id.cardNumber),
                           findViewById(R.id.cardPropietary),
                           findViewById(R.id.cvvText),
                           findViewById(R.id.cardDate))

        // This one watcher serves all four inputs, so an edit in any field refreshes every preview
        // label.
        cardValidator.cardNumber.addTextChangedListener(this)
        cardValidator.cardHolder.addTextChangedListener(this)
        cardValidator.cardCvv.addTextChangedListener(this)
        cardValidator.cardDate.addTextChangedListener(this)

    }

    override fun setupListeners() {
        super.setupListeners()
        addCard.setOnClickListener(this)
        backButton.setOnClickListener(this)
    }

    override fun OnCardCreated(card: Card?) {
        inProgressDialog.DestroyDialog(this)

        SheetBottomError(resources.getString(R.string.k_success_add_card), this, "k_success_add_card").show(supportFragmentManager, "k_success_add_card")
        setResult(appConstants.K_CARD_ADDED_SUCCESS)
    }

    override fun OnErrorCreatingCard(card: Card?, message: String?) {
        inProgressDialog.DestroyDialog(this)
        SheetBottomError(message!!, this, "k_add_card_with_err").show(supportFragmentManager, "k_add_card_with_err")
        setResult(appConstants.K_CARD_WITH_ERROR)
    }

    /**
     * The sheet shown from the catch in onClick uses "k_add_error", which matches neither
     * identifier, so that error leaves the screen open.
     */
    override fun onClickedOk(identifier: String) {
        if(identifier == "k_success_add_card"){
          finish()
        }
        if(identifier == "k_add_card_with_err"){
           finish()
        }
    }

    override fun onClick(v: View?) {

        if(v?.id == backButton.id){
            finish()
        }

        if(v?.id == addCard.id){
            try{
                inProgressDialog.DisplayProgressDialog(this, "Espere un momento", "Espere un momento mientras se agrega su forma de pago.", this, 30)

                // Binds the controls to the views again right before the card is read from them.
                cardValidator.Make(findViewById(R.id.cardNumberText), findViewById(R.id.cardCvvText), findViewById(R.id.cardExpdate), findViewById(R.id.cardHolder),
                                             findViewById(R.id.cardNumber), findViewById(R.id.cardPropietary), findViewById(R.id.cvvText), findViewById(R.id.cardDate))

                cardPresenter.CreateNewCardForUser(ClientFactory.MakeWithToken(applicationUser, userToken), cardValidator.getCurrentCard(ClientFactory.MakeWithToken(applicationUser, userToken)), this)
            }catch(ex : Exception){
                SheetBottomError(resources.getString(R.string.k_error_adding_card), this, "k_add_error").show(supportFragmentManager, "k_add_error")
                inProgressDialog.DestroyDialog(this)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // An edit that inserts fewer characters than it replaces counts as erasing, e.g. backspace
        // gives count 1, after 0; typing a digit gives count 0, after 1.
        erasing = after < count
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Appends the month/year separator once the month has been typed
        if(!erasing && cardValidator.cardDate.text.toString().length == 2 && !cardValidator.cardDate.text.contains("/")){
            // setText fires this watcher again; the nested pass sees "12/" with a slash and does
            // not append a second one.
            cardValidator.cardDate.setText(cardValidator.cardDate.text.toString() + "/")
            // Moves the cursor past the slash so the year is typed after it.
            cardValidator.cardDate.setSelection(cardValidator.cardDate.text.length)
        }
        // The previews are copied on every edit, including the one that adds the slash.
        cardValidator.cardnumberPlaceholder.text = cardValidator.cardNumber.text.toString()
        cardValidator.cardDatePlaceholder.text = cardValidator.cardDate.text.toString()
        cardValidator.cardHolderPlaceholder.text = cardValidator.cardHolder.text.toString()
    }
}
