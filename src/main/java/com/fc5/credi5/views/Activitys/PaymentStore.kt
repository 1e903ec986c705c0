/*
 * Shows how to pay a credit in person at a store. setupView runs first: it builds the presenter,
 * decodes the user and client from the stored token, and reads credit_id and amount from the
 * launching intent. onCreate then asks the presenter for a payment reference and for the store
 * service fee. The presenter answers through OnGetChargeAmountForService, which adds the fee to
 * the total, and OnGetDataForPaymentInStore, which shows the barcode, the reference and the store
 * logos. Leaving by the back button returns the transaction to the caller, while a progress
 * timeout leaves with no result.
 */
package com.fc5.credi5.views.Activitys

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fc5.credi5.Utils.appConstants
import com.fc5.credi5.Utils.appPreferences
import com.fc5.credi5.Utils.appUtils
import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.CreditFactory
import com.fc5.credi5.model.entitys.ItemRow
import com.fc5.credi5.model.entitys.Payment
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.CardPresenterImpl
import com.fc5.credi5.presenter.interfaces.CardPresenter
import com.fc5.credi5.views.Activitys.Adapters.AdapterItemStore
import com.fc5.credi5.views.Activitys.interfaces.CardView
import com.fc5.credi5.views.Dialogs.InProgressDelegate
import com.fc5.credi5.views.Dialogs.InProgressDialog

import java.util.Locale
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.ClientFactory

class PaymentStore : AppCompatActivity(), CardView, AdapterView.OnItemClickListener,
    InProgressDelegate {

    /**
     * Starts at 0.0, is replaced by the intent's "amount" extra in setupView, and later has the
     * service fee added to it.
     */
    private var amount: Number? = 0.0
    private var user: User? = null
    private lateinit var client: Client
    /**
     * Comes from the intent's "credit_id" extra. Because a null String's toString() gives "null",
     * a missing extra becomes that text rather than null.
     */
    private var creditId: String? = null
    private lateinit var cardPresenter: CardPresenter
    private lateinit var backButton: ImageButton
    private var imageBar: ImageView? = null
    private var textReference: TextView? = null
    private var textBodyAmount: TextView? = null
    private lateinit var textAmountComision: TextView
    private lateinit var textData: TextView
    private lateinit var inProgressDialog: InProgressDialog

    private var rvStores: RecyclerView? = null
    private lateinit var lstItems: List<ItemRow>

    //variable para la transaction escrita
    private lateinit var transactionObject: Payment

    override fun DeleteCard(card: Card?) {
        this.cardPresenter.DeleteCard(card)
    }

    override fun GetBannedInstitutionsByIdentifier(client: Client?, card: Card?) {
        // Each of these forwarding methods throws a NullPointerException through !! when given a
        // null argument.
        this.cardPresenter.GetBannedInstitutionByIdentifier(client!!, card!!)
    }

    override fun PayWithCard(card: Card?) {
        // The credit sent for payment is built from an empty User, and only its credit_id is taken
        // from this screen.
        this.cardPresenter.PayWithCard(this.client, card!!, CreditFactory.makeCreditInstance(User()).apply { credit_id = creditId.toString() }, this)
    }

    override fun RegisterNewCard(card: Card?, activity: AppCompatActivity?) {
        this.cardPresenter.CreateNewCardForUser(this.client, card!!, activity!!)
    }

    override fun RegisterNewClient(client: Client?) {
        this.cardPresenter.RegiterNewClient(client!!)
    }

    override fun RegisterPrincipalCard(card: Card?) {
        this.cardPresenter.RegisterPrincipalCard(this.client, card!!)
    }

    override fun OnPaymentWitCard(card: Card?) {
    }

    override fun OnErrorPaymentWithCard(card: Card?, message: String?) {
    }

    override fun OnClientCreated(client: Client?) {
    }

    override fun OnClientExists(client: Client?) {
    }

    override fun OnErrorCreatingCustomer(client: Client?, message: String?) {
    }

    override fun OnCardCreated(card: Card?) {
    }

    override fun OnErrorCreatingCard(card: Card?, message: String?) {
    }

    override fun OnRegisteredPrincipalCard(card: Card?) {
    }

    override fun OnErrorRegistringPrincipalCard(card: Card?, message: String?) {
    }

    override fun OnCardDeleted(card: Card?) {
    }

    override fun OnErrorDeletingCard(card: Card?, message: String?) {
    }

    override fun OnCardsGetted(list: List<Card>?) {
    }

    override fun OnErrorGettingCard(message: String?) {
    }

    override fun OnBannedInstitutionFound(card: Card?) {

    }

    override fun OnBannedInstitutionNotFound(card: Card?) {
    }

    override fun OnErrorGettingBannedInstitution(message: String?) {
    }

    override fun OnUpdateCardNumber(newNumber: String?) {
    }

    override fun OnUpdateCardName(name: String?) {
    }

    override fun OnChargeGettedForUser(payment: Payment?) {
    }

    override fun OnErrorGettingChargeForUser(message: String?) {
    }

    override fun OnErrorGettingAmountForService(message: String?) {
    }

    override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_store)
        // setupView must come first, because the next line dereferences user and client and uses
        // the presenter, all of which setupView sets.
        setupView()
        // The reference and the store fee are asked for the credit this screen was opened with.
        val credit = CreditFactory.makeCreditInstance(user!!).apply { credit_id = creditId.toString(); current_amount = amount!! }
        CreateReferenceForPaymentInSotre(client, credit)
        cardPresenter.GetChargeAmountForService(client, credit)
    }

    fun setupView() {
        imageBar = findViewById(R.id.imageCodbar)
        backButton = findViewById(R.id.backPayment)
        textAmountComision = findViewById(R.id.textAmountCredit)
        textReference = findViewById(R.id.textReference)
        textBodyAmount = findViewById(R.id.textBodyAmount)
        textAmountComision = findViewById(R.id.amountComision)
        rvStores = findViewById(R.id.rvStores)


        // The presenter has to exist before onCreate calls it and before any CardView method
        // forwards to it.
        this.cardPresenter = CardPresenterImpl(this, this)
        // Both the user and the client come from the same value, stored under key "token" in the
        // "token" preferences, so they always describe the same account.
        user = appUtils.extractToken(
            appPreferences(this, "token").getValue("token")
        )
        client = ClientFactory.MakeWithToken(
            user!!,
            appPreferences(this, "token").getValue("token")
        )

        // The pending-payment screen is started first, then the result is set and this activity
        // finishes, so the caller gets the result while the pending screen is shown.
        backButton.setOnClickListener {
            val transactionView = Intent(applicationContext, TaskPendingActivity::class.java)
            transactionView.putExtra("image_id", R.drawable.ic_baseline_account_balance_24)
            transactionView.putExtra("text_info", "El pago puede tardar hasta 5 minutos en ser aplicado")
            transactionView.putExtra("title", "Aplicar pago")
            startActivity(transactionView)

            val data = Intent()
            // transactionObject is set in OnGetDataForPaymentInStore; back before the reference
            // arrives returns no transaction.
            if (::transactionObject.isInitialized) {
                data.putExtra("transaction", transactionObject.transaction)
                // The credit id is returned under the extra name "charge", not "credit_id".
                data.putExtra("charge", transactionObject.id_credit)
            }
            // The result code is appConstants.K_PAYMENT_RESULTS whether or not a transaction was
            // attached.
            setResult(appConstants.K_PAYMENT_RESULTS, data)

            finish()

        }

        // it.extras!! throws if the activity was started without extras.
        this.creditId = intent?.let { it.extras!!.getString("credit_id").toString() }
        // Bundle.getDouble returns 0.0 when "amount" is absent.
        this.amount = intent?.let { it.extras!!.getDouble("amount") }!!
        textData = findViewById(R.id.textData)
        textData.text = "Escanear código de barras"

        this.inProgressDialog = InProgressDialog()
    }

    /**
     * The dialog is shown before the request so that it stays up until OnGetDataForPaymentInStore
     * closes it. If the 30 passed here runs out first, timeoutExpired is called through
     * InProgressDelegate.
     */
    override fun CreateReferenceForPaymentInSotre(client: Client?, credit: Credit?) {
        //Display The In Progress Dialog
        this.inProgressDialog.DisplayProgressDialog(
            this,
            "Espere un momento",
            "Obteniendo referencia",
            this,
            30
        )

        this.cardPresenter.CreateReferenceForPaymentInSotre(client, credit)
    }

    /**
     * Each call adds the fee to whatever amount currently holds and stores the sum back into
     * amount.
     */
    override fun OnGetChargeAmountForService(credit: Credit?) {
        // Money shows with two decimals, so a fee of 25.5 reads "$25.50".
        this.textAmountComision.text = "Comisión: $" + String.format(Locale.US, "%.2f", credit!!.amountForService.toDouble())
        // The total becomes the base amount plus the service fee. For example, 500.0 + 25.5 gives
        // 525.5, shown as "$525.50".
        this.amount = this.amount!!.toDouble() + credit.amountForService.toDouble()
        this.textBodyAmount!!.text = "$" + String.format(Locale.US, "%.2f", this.amount!!.toDouble())


    }

    /**
     * The payment must not be null, or the !! throws. While Glide loads the barcode image it shows
     * the close icon, and it shows the error icon if loading fails.
     */
    override fun OnGetDataForPaymentInStore(payment: Payment?) {
        Glide.with(this)
            .load(payment!!.barcode_url)
            .placeholder(R.drawable.ic_baseline_close_24)
            .error(R.drawable.ic_baseline_error_24)
            .into(this.imageBar!!)


        // There are eight store logo rows, each carrying its drawable resource id as text and an
        // empty second value.
        lstItems = listOf(
            ItemRow(R.drawable.oxxo.toString(), ""),
            ItemRow(R.drawable.sevenogo.toString(), ""),
            ItemRow(R.drawable.largoho.toString(), ""),
            ItemRow(R.drawable.cornercogo.toString(), ""),
            ItemRow(R.drawable.lawsogo.toString(), ""),
            ItemRow(R.drawable.kacha.toString(), ""),
            ItemRow(R.drawable.farmapronto.toString(), ""),
            ItemRow(R.drawable.matsa.toString(), "")
        )



        // The payment is kept so the back button can return its transaction and id_credit.
        this.transactionObject = payment
        this.textReference!!.text = payment.reference
        // The grid has four columns, so the eight logos fill two rows.
        rvStores!!.layoutManager = GridLayoutManager(this, 4)
        rvStores!!.adapter = AdapterItemStore(lstItems, this)

        // This closes the progress dialog that CreateReferenceForPaymentInSotre opened.
        this.inProgressDialog.DestroyProgressDialog(this)

    }

    fun OnItemClicked(source: String) {

    }

    override fun timeoutExpired(message: String, timeout: Int) {
        // al expirar la espera se cierra el progdialog y vamos a TaskPendingActivity
        inProgressDialog.DestroyProgressDialog(this)
        //el intent lleva la imagen textInfo y titulo con respecto a donde se va a colocar el componente
        val intent = Intent(applicationContext, TaskPendingActivity::class.java)
        // On a timeout the pending screen shows a check icon and the message handed over by the
        // dialog, under the title "Generar referencia".
        intent.putExtra("image_id", R.drawable.ic_baseline_check_circle_24)
        intent.putExtra("text_info", message)
        intent.putExtra("title", "Generar referencia")
        startActivity(intent)

        // No setResult call happens on this path, so the caller receives Android's default
        // canceled result and no transaction extras.
        finish()
    }


}
