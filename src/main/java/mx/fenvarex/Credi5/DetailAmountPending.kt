/*
 * Shows the pending amount and dates of the host's current credit and routes each button to its
 * next step: profile, in-store payment, WhatsApp support, promotions, logout, or paying with a
 * saved card. Once the view exists, a card presenter is created and asked for the user's cards
 * while a progress dialog is shown; its callbacks close that dialog and either prompt to add a
 * card or fill the card picker. Paying by card goes through sheets in order: the authorization
 * sheet, where the typed password must equal the stored one, then the card picker, whose pay
 * button sends the chosen card and current credit to the presenter. SheetBottomError dialogs
 * report back through onClickedOk with a string identifier that decides any follow-up.
 */
package mx.fenvarex.Credi5

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.presenter.CardPresenterImpl
import com.fc5.credi5.presenter.interfaces.CardPresenter
import com.fc5.credi5.views.Activitys.Adapters.interfaces.ICardPayButton
import com.fc5.credi5.views.Activitys.Fragments.AuthInterface
import com.fc5.credi5.views.Activitys.Fragments.SheetBottomFragmentAuthorization
import com.fc5.credi5.views.Activitys.interfaces.CardView
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.fc5.credi5.views.Dialogs.InProgressDelegate
import com.fc5.credi5.views.Dialogs.InProgressDialog

import mx.fenvarex.Credi5.model.entitys.ClientFactory
import mx.fenvarex.Credi5.views.Activitys.CreditRequestPre
import mx.fenvarex.Credi5.views.Activitys.LoginActivityA
import mx.fenvarex.Credi5.views.Activitys.ProfileActivityA
import mx.fenvarex.Credi5.views.Activitys.SelectPaymentType
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SelectCardToPay
import mx.fenvarex.Credi5.views.Fragments.SelectCardToPayInterface
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.Fragments.XSFragment

/**
 * Implements several callback interfaces so the presenter, the bottom sheets and the progress
 * dialog all report back to this one fragment.
 */
class DetailAmountPending : XSFragment(), View.OnClickListener, CardView, AuthInterface, SelectCardToPayInterface, ICardPayButton, CreditView, ISheetBottomDelegate, InProgressDelegate{

    private lateinit var cardPayButton: androidx.cardview.widget.CardView
    private lateinit var payCreditButton: ImageButton
    private lateinit var cardCloseSession: androidx.cardview.widget.CardView
    private lateinit var cardPromos: androidx.cardview.widget.CardView
    private lateinit var cardSupport: androidx.cardview.widget.CardView
    private lateinit var hamburgerMenu: ImageButton
    private  lateinit var textTotalAmount: TextView
    private  lateinit var textStartDate: TextView
    private  lateinit var textEndDate: TextView
    /**
     * Assigned again on each pay-button click; OnClickedAuthorizationButton reads the typed
     * password from it.
     */
    private lateinit var sheetBottomFragment: SheetBottomFragmentAuthorization
    /**
     * Created only after a successful password check, filled with cards in OnCardsGetted and
     * dismissed after a pay request.
     */
    private lateinit var sheetBottomCards: SelectCardToPay
    /**
     * One dialog per fragment instance, opened when cards are requested and closed by either
     * card-list callback.
     */
    private val inProgressDialog = InProgressDialog()
    private lateinit var cardPresenter: CardPresenter


    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_amount_pending, container, false)
    }

    override fun onViewCreatedSBF(view: View) {
        cardPresenter = CardPresenterImpl(this, requireContext())
        // The dialog opens before the request so progress stays visible until OnCardsGetted or
        // OnErrorGettingCard destroys it.
        inProgressDialog.DisplayProgressDialog(requireActivity(), resources.getString(R.string.k_getting_info_cards), resources.getString(R.string.k_getting_info_cards_title), this, 0)
        cardPresenter.GetListOfCardsForUser(ClientFactory.MakeWithToken(applicationUser, userToken))
    }

    override fun setupView(view: View) {
        super.setupView(view)

        //Instancia de views
        cardCloseSession = view.findViewById(R.id.card_exit)
        cardPromos =  view.findViewById(R.id.card_promo)
        cardSupport =  view.findViewById(R.id.card_support)
        cardPayButton = view.findViewById(R.id.card_paywith)
        payCreditButton = view.findViewById(R.id.buttonPayPending)
        textTotalAmount = view.findViewById(R.id.PendingAmount)
        textStartDate = view.findViewById(R.id.start_date_credit_text)
        textEndDate = view.findViewById(R.id.end_date_credit_text)
        hamburgerMenu = view.findViewById(R.id.hamburgerMenu)

        // With no extras or a missing key the safe call yields null, and toString() then puts the
        // text "null" on screen.
        textTotalAmount.text = GetExtras()?.getString("amount").toString()
        textStartDate.text = GetExtras()?.getString("startdate").toString()
        textEndDate.text = GetExtras()?.getString("enddate").toString()

        //Obtenemos el credito actual desde el activity pasado.
        currentCredit = (requireActivity() as CreditRequestPre).currentCredit

        //Ocultamos el toolbar secundario
        try{
            // A failure here, for example when the toolbar is not found, is shown as a toast
            // instead of stopping setup.
            requireActivity().findViewById<Toolbar>(R.id.toolbar_second).visibility = View.GONE
        }catch (e: Exception) {
            Toast.makeText(requireContext(), e.message.toString(), Toast.LENGTH_LONG).show()
        }


    }

    override fun setupListeners() {
       super.setupListeners()
       payCreditButton.setOnClickListener(this)
       cardPayButton.setOnClickListener(this)
       cardSupport.setOnClickListener(this)
       cardPromos.setOnClickListener(this)
       cardCloseSession.setOnClickListener(this)
       hamburgerMenu.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view == null) return

        //Menu hamburguesa
        if (hamburgerMenu.id == view.id) {
            var intent = Intent(requireContext(), ProfileActivityA::class.java)
            intent.putExtra("userName", applicationUser.userName)
            intent.putExtra("token", applicationUser.token)
            intent.putExtra("cardCustomer", applicationUser.UserIDProvider)
            intent.putExtra("fullname", applicationUser.fullname)
            startActivity(intent)
        }


        if (payCreditButton.id == view.id) {
            // A new authorization sheet is built on every click; making this fragment its delegate
            // routes the result to OnClickedAuthorizationButton.
            sheetBottomFragment = SheetBottomFragmentAuthorization()
            sheetBottomFragment.show(requireActivity().supportFragmentManager, "test")
            sheetBottomFragment.delegate = this
        }

        if (cardPayButton.id == view.id) {
            // A CanPay of 0 blocks the payment-type screen and shows the credit's own
            // CanPayMessage instead; any other value continues.
            if(currentCredit.CanPay == 0) {
                val messageError = SheetBottomError(currentCredit.CanPayMessage.toString(), this, "k_payment_outdate")
                messageError.show(parentFragmentManager, "k_payment_outdate")
                return
            }
            var intent = Intent(requireActivity(), SelectPaymentType::class.java)
            // The credit to pay in store.
            intent.putExtra("credit_id", currentCredit.credit_id)
            // The amount travels as a Double, so the receiving screen must read it with the
            // matching type.
            intent.putExtra("amount", currentCredit.current_amount.toDouble())
            intent.putExtra("userName", applicationUser.userName)
            intent.putExtra("token", applicationUser.token)
            intent.putExtra("cardCustomer", applicationUser.UserIDProvider)
            startActivity(intent)
        }

        if (cardSupport.id == view.id) {
            val phone = resources.getString(R.string.k_number_support)
            val url = "https://api.whatsapp.com/send?phone=" + phone
            try {
                val pm = requireActivity().packageManager
                // getPackageInfo throws NameNotFoundException when WhatsApp is not installed, so
                // the chat link is opened only when it is; otherwise the click just logs the stack
                // trace.
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        if (cardPromos.id == view.id) {
            startActivity(Intent(requireContext(), PromoActivityNew::class.java))
        }

        if (cardCloseSession.id == view.id) {
            // Confirmation with yes and no buttons; logout happens only when onClickedOk later
            // receives this identifier.
            val messageCloseSession = SheetBottomError(resources.getString(R.string.k_close_session),this,"k_close_session",true, "Si","No")
            // requireParentFragment() needs this fragment to be nested inside another fragment,
            // otherwise it throws IllegalStateException.
            messageCloseSession.show(requireParentFragment().parentFragmentManager, "k_close_session")
        }

    }

    //Click ok en sheetbottomerror
    override fun onClickedOk(identifier: String) {
        // Identifiers not matched here, such as the payment, password and card errors, trigger no
        // further action.
        if(identifier == "k_close_session") {
            // Finishing the host first keeps it off the back stack, so backing out of the login
            // screen does not return here.
            requireActivity().finish()
            startActivity(Intent(requireContext(), LoginActivityA::class.java))
        }
        if(identifier == "k_add_card") {
            val intent = Intent(requireContext(), RegisterTenderTypeCard::class.java)
            intent.putExtra("userName", applicationUser.userName)
            intent.putExtra("token", applicationUser.token)
            intent.putExtra("cardCustomer", applicationUser.UserIDProvider)
            startActivity(intent)
        }
    }

    //Autentication
    override fun OnClickedAuthorizationButton(code: String) {
        try {
            // The code argument is not used; the password is read from the sheet and compared as
            // text with applicationUser.pwdaux. A mismatch throws with the localized prompt, which
            // the catch below shows as an error sheet.
            if(sheetBottomFragment.passwordCaptured() != applicationUser.pwdaux.toString()) throw Exception(resources.getString(R.string.k_capture_password_auth))
            sheetBottomCards = SelectCardToPay()
            sheetBottomCards.delegate = this
            sheetBottomCards.show(requireActivity().supportFragmentManager, "testing")
        } catch (e: Exception) {
            val messageError = SheetBottomError(e.message.toString(), this, "k_capture_password_auth")
            messageError.show(parentFragmentManager, "k_capture_password_auth")
            return
        }
    }

    //Payments with card
    override fun OnErrorPaymentWithCard(card: Card?, error: String?) {
        // Expects a non-null message; the sheet reuses its own identifier so onClickedOk ignores
        // it.
        val messageError = SheetBottomError(error!!, this, "k_error_pay_with_card")
        messageError.show(parentFragmentManager, "k_error_pay_with_card")
    }

    override fun OnErrorGettingCard(error: String?) {
        inProgressDialog.DestroyDialog(requireActivity())
        // The progress dialog is closed first so the error sheet is not left behind it.
        val messageError = SheetBottomError(error!!, this, "k_error_getting_card")
        messageError.show(parentFragmentManager, "k_error_getting_card")
    }

    override fun OnCardsGetted(cards: List<Card>?) {
        // A null list throws on the !!; an empty list closes the dialog and offers to add a card,
        // whose single button reaches onClickedOk with k_add_card.
        if(cards!!.size == 0) {
            inProgressDialog.DestroyDialog(requireActivity())
            val messageCloseSession = SheetBottomError(resources.getString(R.string.k_add_card), this, "k_add_card", false, "Agregar ahora")
            messageCloseSession.show(parentFragmentManager, "k_add_card")
            return
        }
        // The list goes to the picker sheet held in sheetBottomCards, with this fragment passed
        // along for its callbacks.
        sheetBottomCards.setDataSource(cards, this)
        inProgressDialog.DestroyDialog(requireActivity())
    }

    //Delegacion boton de pagar con la tarjeta seleccionada en el select card
    override fun OnClickedButtonPay(card: Card) {
        // The client is built from the same user and token as the card-list request; payment
        // failures return through OnErrorPaymentWithCard.
        cardPresenter.PayWithCard(ClientFactory.MakeWithToken(applicationUser,userToken), card!!, currentCredit, requireActivity() as AppCompatActivity )
        sheetBottomCards.dismiss()
    }

    /**
     * Takes no action when the progress dialog reports a timeout.
     */
    override fun timeoutExpired(message: String, timeout: Int) {
    }

}
