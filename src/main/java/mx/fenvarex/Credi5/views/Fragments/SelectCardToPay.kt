/*
 * Shows a bottom sheet of cards and pays the host activity's current credit with the chosen card.
 * A tap on a card's pay button shows a progress dialog, puts the card's ids on the client and the
 * credit, and starts the payment through the card presenter. The CardView callbacks either show an
 * error sheet or set the credit's status and pass it to the credit presenter. The CreditView
 * callbacks show an error or success sheet, and OK on the success sheet closes the dialog and
 * opens the request screen. setupView must run before setDataSource or any payment, because it
 * creates the presenters and the list.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.CardPresenterImpl
import com.fc5.credi5.presenter.interfaces.CardPresenter
import com.fc5.credi5.views.Activitys.Adapters.AdapterCardToPay
import com.fc5.credi5.views.Activitys.Adapters.interfaces.ICardPayButton
import com.fc5.credi5.views.Activitys.interfaces.CardView
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.fc5.credi5.views.Dialogs.InProgressDelegate
import com.fc5.credi5.views.Dialogs.InProgressDialog

import android.content.Intent

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.ClientFactory
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter
import mx.fenvarex.Credi5.views.Activitys.CreateRequestActivity
import mx.fenvarex.Credi5.views.Activitys.CreditRequestPre

class SelectCardToPay : XSBottomSheetDialogFragment(), ICardPayButton, CardView, InProgressDelegate, ISheetBottomDelegate, CreditView {
    private lateinit var cardPresenter: CardPresenter
    private var creditPresenter : CreditPresenter? = null
    var delegate: SelectCardToPayInterface? = null
    private lateinit var rvCards: RecyclerView
    /**
     * One dialog instance serves the fragment's whole lifetime: each payment attempt shows it, and
     * the error and success paths below destroy it.
     */
    private var inProgressdialog = InProgressDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate?.onViewCreatedSBF(view)
    }

    override fun setupView(view: View) {
        creditPresenter = CreditPresenterImpl(this , requireActivity())
        cardPresenter = CardPresenterImpl(this, requireActivity())
        rvCards = view.findViewById(R.id.rvCardsSelect)
        rvCards.layoutManager = LinearLayoutManager(requireContext())
    }

    fun setDataSource(cards : List<Card>, payInterface : ICardPayButton){
        // setupView must run first, since reading the lateinit rvCards before it is assigned
        // throws; this fragment itself listens to the adapter's pay buttons.
        rvCards.adapter = AdapterCardToPay( cards , this)
    }

    override fun OnClickedButtonPay(card: Card) {
        // This dialog is closed on a payment or credit-update error, or when the success sheet is
        // acknowledged.
        inProgressdialog.DisplayProgressDialog(requireActivity(),"Espere un momento",
            resources.getString(R.string.k_await_card_load), this,30)
        val client = ClientFactory.MakeWithToken(currentUser, userToken)
        // This !! and the one on card.id throw NullPointerException when the card lacks a customer
        // or an id, after the progress dialog is already showing.
        client.client_id = card?.customer_id!!
        // The cast throws ClassCastException unless the host activity is a CreditRequestPre.
        val currentCredit = (requireActivity() as CreditRequestPre).currentCredit
        currentCredit.source_id = card.id!!
        cardPresenter.PayWithCard(client , card!! ,
            currentCredit , requireActivity() as AppCompatActivity)
    }

    override fun OnErrorPaymentWithCard(card: Card?, message: String?) {
        inProgressdialog.DestroyDialog(requireActivity())
        // A null message shows "null", as the credit-update error does.
        SheetBottomError( message.toString(), this , "k_on_error_payment_card").show(parentFragmentManager , "k_on_error_payment_card")
    }

    override fun OnPaymentWitCard(card: Card?) {
        //Actualizamos el estatus del crédito
        val currentCredit = (requireActivity() as CreditRequestPre).currentCredit
        currentCredit.status = "P"
        // A null card stores the literal string "null", because toString is called on a nullable
        // value.
        currentCredit.payment_id = card?.card_number.toString()
        creditPresenter?.UpdateCreditStatus(currentUser, currentCredit)
    }

    override fun OnErrorUpdatingCredit(credit: Credit?, errorMessage: String?) {
        inProgressdialog.DestroyDialog(requireActivity())
        SheetBottomError(errorMessage.toString(), this , "k_payment_error").show(parentFragmentManager , "k_payment_error")
    }

    override fun OnCreditUpdated(credit: Credit?) {
        SheetBottomError( "Pago aplicado exitosamente", this , "k_payment_success").show(parentFragmentManager , "k_payment_success")
    }

    /**
     * Computed on each read, so it follows whatever applicationUser holds at that moment.
     */
    val currentUser : User get() = this.applicationUser

    override fun onClickedOk(identifier: String) {
        // Only OK on the success sheet acts; OK on either error sheet does nothing here.
        if( identifier == "k_payment_success" ){
            inProgressdialog.DestroyDialog(requireActivity())
            // The next screen opens only when the host's class name contains CreditRequestPre; the
            // host is then finished, so Back does not return to it.
            if( requireActivity().localClassName.contains("CreditRequestPre") ){
                val intent = Intent( requireContext() , CreateRequestActivity::class.java )
                intent.putExtra("userName" ,applicationUser.userName )
                intent.putExtra( "token" , applicationUser.token )
                intent.putExtra( "fullname" , applicationUser.fullname )
                intent.putExtra( "cardCustomer" , applicationUser.UserIDProvider )
                intent.putExtra( "pwdaux" , applicationUser.pwdaux )
                startActivity(intent)
                requireActivity().finish()
            }
        }
    }

    override fun timeoutExpired(message: String, timeout: Int) {
    }

}
