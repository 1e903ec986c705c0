/*
 * Shows the user's cards in a bottom sheet and drives a card payment of a credit through two
 * presenters. onViewCreated rebuilds the User and Client from the token stored in preferences. It
 * creates a card presenter and a credit presenter with this fragment as their view, then asks for
 * the user's card list. The private helpers work on shared lateinit state: showCards binds the
 * list, storeCreditInfo keeps the credit, paymentWithCard asks for a status update, and
 * finishPayment or errorPaymentWithCard closes the flow. The dialogs must exist and thisCredit
 * must be stored before any helper that reads them runs.
 */
package com.fc5.credi5.views.Activitys.Fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.Utils.appPreferences
import com.fc5.credi5.Utils.appUtils
import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.CreditWrapper
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.CardPresenterImpl
import com.fc5.credi5.presenter.interfaces.CardPresenter
import com.fc5.credi5.views.Activitys.Adapters.AdapterCardToPay
import com.fc5.credi5.views.Activitys.Adapters.interfaces.ICardPayButton
import com.fc5.credi5.views.Activitys.TaskPendingActivity
import com.fc5.credi5.views.Activitys.interfaces.CardView
import com.fc5.credi5.views.Activitys.interfaces.CreditView
import com.fc5.credi5.views.Dialogs.InProgressDialog
import com.fc5.credi5.views.Dialogs.Interfaces.MessageInterface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.ClientFactory
import mx.fenvarex.Credi5.presenter.CreditPresenterImpl
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter
import mx.fenvarex.Credi5.views.Activitys.CreateRequestActivity
import mx.fenvarex.Credi5.views.Dialogs.MessageDialog

// Bottom sheet that lists the user's cards to pay the pending credit

class SheetBottomFragmentCards : BottomSheetDialogFragment(),CardView,
    ICardPayButton, MessageInterface,CreditView {


    /**
     * Decoded from the stored token by appUtils.extractToken; its token field is then replaced
     * with a prefixed copy in onViewCreated.
     */
    private lateinit var user:User
    private lateinit var cardPresenter: CardPresenter
    private lateinit var client: Client
    private lateinit var recyclerViewCards: RecyclerView
    private lateinit var dismissButton: ImageButton
    /**
     * Assigned only inside the close button's click listener. showCards, clickedButtonPay,
     * errorPaymentWithCard and finishPayment all read it, and reading a lateinit before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var inProgressDialog: InProgressDialog
    private lateinit var messageDialog: MessageDialog
    private lateinit var creditPresenter: CreditPresenter
    /**
     * Written only by storeCreditInfo; clickedButtonPay reads its amount and paymentWithCard
     * mutates and sends it, so a credit must be stored first.
     */
    private lateinit var thisCredit: Credit


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_card, container, false)
    }

    /**
     * The order of steps matters. The user comes before the client because ClientFactory needs it,
     * and the layout manager is set before the card request so that showCards can attach an
     * adapter later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context
        this.user = appUtils.extractToken(appPreferences(context, "token").getValue("token"))
        // If the stored token is abc, user.token becomes "Bearer abc", and finishPayment later
        // forwards that prefixed form.
        this.user.token = "Bearer ${appPreferences(context, "token").getValue("token")}"
        // Both presenters get this fragment as their view, so their results come back through the
        // CardView and CreditView overrides below.
        this.cardPresenter = CardPresenterImpl(this,requireContext())
        this.creditPresenter = CreditPresenterImpl(this)
        // Unlike user.token, the client is built from the raw stored token, without the Bearer
        // prefix.
        this.client = ClientFactory.MakeWithToken(user, appPreferences(context, "token").getValue("token"))
        this.recyclerViewCards=view.findViewById(R.id.rvCardsSelect)
        this.dismissButton=view.findViewById(R.id.closeBottomSheetCard)
        recyclerViewCards.layoutManager= LinearLayoutManager(context)
        cardPresenter.GetListOfCardsForUser(this.client)
        // Each click creates fresh progress and message dialogs, shows the progress dialog, and
        // calls this fragment's own GetCreditPend override rather than requestCreditPend.
        dismissButton.setOnClickListener{
            this.inProgressDialog=InProgressDialog()
            this.inProgressDialog.DisplayProgressDialog(this.requireActivity(),"Obteniendo tarjetas", "Espere un momento")
            this.messageDialog=MessageDialog()
            this.GetCreditPend(this.user)
            // Because it sits inside the listener, the superclass call runs once per click and not
            // when the view is created.
            super.onViewCreated(view, savedInstanceState)
        }
    }

    /**
     * The card-deletion and banned-institution callbacks have empty bodies, so those presenter
     * results have no effect on the sheet.
     */
    override fun DeleteCard(card: Card?) {

    }

    override fun GetBannedInstitutionsByIdentifier(client: Client?, card: Card?) {

    }

    override fun OnBannedInstitutionFound(card: Card?) {
    }

    override fun OnBannedInstitutionNotFound(card: Card?) {

    }


    /**
     * Dismisses the fragment it is given; the view argument is not read.
     */
    private fun dismissOnClick(cards: SheetBottomFragmentCards, view: View){
        cards.dismiss()
    }

    /**
     * Wraps the list in an AdapterCardToPay, with the fragment as the adapter's pay-button
     * listener, and then closes the progress dialog opened by the close button.
     */
    private fun showCards(fragment: SheetBottomFragmentCards, cardList: List<Card>) {
        val objectAdapter = AdapterCardToPay(cardList, fragment)
        fragment.recyclerViewCards.adapter=objectAdapter
        fragment.inProgressDialog.DestroyProgressDialog(fragment.requireActivity())
    }

    private fun bannedInstitutionNotFound(card: Card) {
        TODO("Not yet implemented")
    }

    override fun RegisterClientSFC(user: User?, message: String?) {
        TODO("Not yet implemented")
    }

    override fun RegisterNewCard(card: Card?, activity: AppCompatActivity?) {
        TODO("Not yet implemented")
    }

    override fun RegisterNewClient(client: Client?) {
        TODO("Not yet implemented")
    }
    override fun RegisterPrincipalCard(card: Card?) {
        TODO("Not yet implemented")
    }

    private fun clientExists(client: Client) {

    }

    override fun PayWithCard(card: Card?) {
        TODO("Not yet implemented")
    }

    override fun OnUpdateCardName(name: String?) {
        TODO("Not yet implemented")
    }

    override fun OnUpdateCardNumber(number: String?) {
        TODO("Not yet implemented")
    }


    /**
     * Reads the stored credit's amount and opens a processing dialog, using the five-argument
     * DisplayProgressDialog overload with null and 0.
     */
    private fun clickedButtonPay(cards: SheetBottomFragmentCards, cardPresenter: CardPresenter, client: Client, card: Card) {
        val amount = cards.thisCredit.amount
        cards.inProgressDialog.DisplayProgressDialog(cards.requireActivity(),"Procesando","Procesando cargo", null, 0)
    }

    override fun OnClickedButtonPay(card: Card) {
        TODO("Not yet implemented")
    }

    /**
     * Copies the chosen card's id into the credit's payment_id, then asks the credit presenter to
     * update the credit status for this user. The !! throws a NullPointerException if the card has
     * no id.
     */
    private fun paymentWithCard(cards: SheetBottomFragmentCards, user: User, card: Card) {
        cards.thisCredit.payment_id = card.id!!
        cards.creditPresenter.UpdateCreditStatus(user, cards.thisCredit)
    }

    /**
     * Closes the progress dialog, then shows the error text in a message dialog. The fragment is
     * the delegate, and the operation tag is charge_error_card.
     */
    private fun errorPaymentWithCard(cards: SheetBottomFragmentCards, card: Card, message: String) {
        cards.inProgressDialog.DestroyProgressDialog(cards.requireActivity())
        cards.messageDialog.DisplayMessageWithDelegate(
            cards,
            cards.requireActivity(),
            "charge_error_card",
            "Error",
            message
        )
    }

    private fun acceptClicked(source: MessageDialog, operation: String) {
    }

    private fun cancelClicked(source: MessageDialog, operation: String) {
    }

    override fun onClickedButtonAccept(messageDialog: MessageDialog, operation: String) {
        TODO("Not yet implemented")
    }

    override fun onClickedButtonCancel(messageDialog: MessageDialog, operation: String) {
        TODO("Not yet implemented")
    }

    /**
     * Forwards the pending-credit request for the user to the credit presenter.
     */
    private fun requestCreditPend(cards: SheetBottomFragmentCards, user: User) {
        cards.creditPresenter.GetCreditPend(user)
    }

    override fun GetCreditPend(user: User?) {
        TODO("Not yet implemented")
    }

    override fun GetDetailsForCredit(user: User?, credit: Credit?) {
        TODO("Not yet implemented")
    }

    override fun GetHistoryOfCredit(user: User?) {
        TODO("Not yet implemented")
    }

    override fun GetMaxAmountForClient(user: User?) {
        TODO("Not yet implemented")
    }

    /**
     * Replaces any previously stored credit; later payment steps act on this one.
     */
    private fun storeCreditInfo(cards: SheetBottomFragmentCards, credit: Credit) {
        cards.thisCredit=credit
    }

    override fun OnCreditInfoGetted(credit: Credit?) {
        TODO("Not yet implemented")
    }

    override fun OnCreditInfoGettedList(list: List<Credit>?) {
        TODO("Not yet implemented")
    }

    /**
     * The progress dialog is destroyed and both contexts are read before the sheet is dismissed
     * and the host activity finished. CreateRequestActivity starts first and TaskPendingActivity
     * second, so the confirmation screen sits on top of it. The credit argument is not read.
     */
    private fun finishPayment(cards: SheetBottomFragmentCards, credit: Credit) {
        cards.inProgressDialog.DestroyProgressDialog(cards.requireActivity())
        val intent= Intent(cards.requireContext(), CreateRequestActivity::class.java)
        // Passes the Bearer-prefixed token set in onViewCreated, not the raw stored value.
        intent.putExtra("token",cards.user.token)
        cards.dismiss()
        cards.requireActivity().finish()
        cards.startActivity(intent)
        val paymentAppliedIntent= Intent(cards.requireContext(), TaskPendingActivity::class.java)
        // TaskPendingActivity receives an icon resource id, a message and a title through these
        // three extras.
        paymentAppliedIntent.putExtra("image_id", R.drawable.ic_baseline_check_circle_24)
        paymentAppliedIntent.putExtra("text_info", "El pago se aplico correctamente presione el botón de aceptar")
        paymentAppliedIntent.putExtra("title", "Pago aplicado")
        cards.startActivity(paymentAppliedIntent)

    }

    override fun OnCreditUpdated(credit: Credit?) {
        TODO("Not yet implemented")
    }

    override fun OnDetailGetted(list: List<Credit>) {
        TODO("Not yet implemented")
    }

    override fun OnDisplayRequestCredit(list: List<Credit>?) {
        TODO("Not yet implemented")
    }

    override fun OnErrorDisplayCredit(message: String?) {
        TODO("Not yet implemented")
    }

    override fun OnErrorGettingHistoryOfCredit(user: User?, message: String?) {
        TODO("Not yet implemented")
    }

    override fun OnErrorGettingMaxAmount(user: User?, message: String?) {
        TODO("Not yet implemented")
    }

    override fun OnErrorRegisterClientSFC(message: String?) {
        TODO("Not yet implemented")
    }

    override fun OnHistoryOfCreditGetted(list: List<Credit>?) {
        TODO("Not yet implemented")
    }

    override fun OnMaxAmountGetted(wrapper: CreditWrapper?) {
        TODO("Not yet implemented")
    }

    override fun OnRegisterClientSFCSucces(user: User?) {
        TODO("Not yet implemented")
    }
    override fun RequestCredit(user: User?, credit: Credit?) {
        TODO("Not yet implemented")
    }

    override fun UpdateCreditStatus(user: User?, credit: Credit?) {
        TODO("Not yet implemented")
    }

    override fun addValueAmount() {
        TODO("Not yet implemented")
    }

    override fun addValueDay() {
        TODO("Not yet implemented")
    }

    override fun getValueAmount(value: Int) {
        TODO("Not yet implemented")
    }

    override fun getValueDay(value: Int) {
        TODO("Not yet implemented")
    }

    override fun subValueAmount() {
        TODO("Not yet implemented")
    }

    override fun subValueDay() {
        TODO("Not yet implemented")
    }

    override fun CreateReferenceForPaymentInSotre(client: Client?, credit: Credit?) {
        TODO("Not yet implemented")
    }

}
