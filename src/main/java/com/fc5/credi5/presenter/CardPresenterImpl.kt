/*
 * Sits between a CardView screen and a card interactor. Requests from the view (listing, creating
 * or deleting cards, paying, registering clients and principal cards, charges and
 * banned-institution lookups) are forwarded to the interactor. The interactor answers through the
 * On* methods, which hand each result to the view unchanged. New cards are first checked with the
 * Openpay card validator, and key events from the card form's fields are filtered here to cap
 * lengths and format the expiry date.
 */
package com.fc5.credi5.presenter

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.fc5.credi5.model.Interactors.CardInteractorImpl
import com.fc5.credi5.model.Interactors.interfaces.CardInteractor
import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.Payment
import com.fc5.credi5.presenter.interfaces.CardPresenter
import com.fc5.credi5.views.Activitys.interfaces.CardView

import mx.fenvarex.Credi5.R
import mx.openpay.android.validation.CardValidator

class CardPresenterImpl(cardView: CardView, context: Context? = null) : CardPresenter
{
    // Built with this presenter as its listener, so the results of every request made through it
    // come back through the On* methods below. The context is null when the caller does not supply
    // one.
    private val cardInteractor: CardInteractor = CardInteractorImpl(this, context)

    // Being a var, the view can be replaced after construction; each On* callback reaches
    // whichever view is set when the interactor responds.
    var cardView: CardView = cardView

    override fun DeleteCard(card: Card?) {
        // A null card throws NullPointerException here instead of reaching the interactor.
        cardInteractor.DeleteCard(card!!)
    }

    override fun OnErrorDeletingCard(card: Card, message: String) {
        cardView.OnErrorDeletingCard(card, message)
    }

    override fun OnErrorGettingDataForPaymentInStore(message: String) {
        cardView.OnErrorGettingAmountForService(message)
    }

    override fun OnErrorRegistringPrincipalCard(card: Card, message: String) {
        cardView.OnErrorRegistringPrincipalCard(card, message)
    }

    override fun GetListOfCardsForUser(client: Client) {
        cardInteractor.GetListOfCardsForUser(client)
    }

    override fun OnErrorWhenTryRegisterClient(message: String) {
        cardView.OnErrorWhenTryRegisterClient(message)
    }

    override fun CreateNewCardForUser(
        client: Client,
        card: Card,
        activity: AppCompatActivity
    ) {
        // The !! calls and parseInt need the expiry and CVV fields to be non-null and the expiry
        // fields numeric, e.g. "07" parses to 7; otherwise an exception is thrown before any
        // validation happens.
        val holder_name = card!!.holder_name
        val card_number = card.card_number
        val expiration_month = Integer.parseInt(card.expiration_month!!)
        val expiration_year = Integer.parseInt(card.expiration_year!!)
        val cvv2 = card.cvv2!!

        // Only a card that passes the Openpay check reaches the interactor; on failure the view
        // gets OnErrorCreatingCard with a fixed message and no request is made.
        if (!CardValidator.validateCard(
                holder_name,
                card_number,
                expiration_month,
                expiration_year,
                cvv2)) {
            cardView.OnErrorCreatingCard(card, "Ocurrio un error al registrar tarjeta.")
        } else {
            cardInteractor.CreateNewCardForUser(client, card, activity)
        }
    }

    override fun DeleteCardForUser(client: Client?, card: Card?) {
        cardInteractor.DeleteCardForUser(client!!, card!!)
    }

    override fun PayWithCard(
        client: Client,
        card: Card,
        credit: Credit,
        activity: AppCompatActivity
    ) {
        cardInteractor.PayWithCard(client, card, credit, activity)
    }

    override fun RegisterPrincipalCard(client: Client?, card: Card?) {
        cardInteractor.RegisterPrincipalCard(client!!, card!!)
    }

    override fun RegiterNewClient(client: Client) {
        // An empty UserIDProvider means the client is sent to the interactor for registration; any
        // non-empty value makes the view receive OnClientExists without a request.
        if(client!!.UserIDProvider.isEmpty())
            cardInteractor.RegisterNewClient(client)
        else
            cardView.OnClientExists(client)
    }

    //////////////FUNCIONES QUE PERTENECEN AL LISTENER DE INTERACTOR//////////////////

    override fun OnClientCreated(client: Client) {
        cardView.OnClientCreated(client)
    }

    override fun OnCardCreated(card: Card?) {
        cardView.OnCardCreated(card)
    }

    override fun OnCardsGetted(cards: List<Card>?) {
        cardView.OnCardsGetted(cards)
    }

    override fun OnCardDeleted(card: Card?) {
        cardView.OnCardDeleted(card)
    }

    override fun OnRegisteredPrincipalCard(card: Card?) {
        cardView.OnRegisteredPrincipalCard(card)
    }

    override fun OnErrorCreatingCard(card: Card, message: String) {
        cardView.OnErrorCreatingCard(card, message)
    }

    override fun OnPaymentWitCard(card: Card) {
        cardView.OnPaymentWitCard(card)
    }

    override fun OnErrorPaymentWithCard(card: Card, message: String) {
        cardView.OnErrorPaymentWithCard(card, message)
    }

    override fun OnErrorGettingCard(message: String) {
        cardView.OnErrorGettingCard(message)
    }

    // Returning true consumes the key so it never reaches the field, which is how the length caps
    // below work; false lets the key through. The view must be an EditText or the cast throws
    // ClassCastException.
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val editText : EditText = view as EditText
        if(editText.id == R.id.cardHolder)
        {
            // The holder name has no cap; each key event pushes the field's current text to the
            // view.
            cardView.OnUpdateCardName(editText.text.toString())
        }
        else if(editText.id == R.id.cardCvvText)
        {
            // With 3 characters present, a null event or any key other than delete is blocked, so
            // deleting still works at the cap.
            if ((event == null || event.keyCode != KeyEvent.KEYCODE_DEL) && editText.text.length == 3) {
                return true
            }
        }
        else
        {
            if(editText.id == R.id.cardNumberText)
            {
                // Same rule with a 16-character cap; a blocked key returns before the number is
                // pushed to the view.
                if ((event == null || event.keyCode != KeyEvent.KEYCODE_DEL) && editText.text.length == 16) {
                    return true
                }
                cardView.OnUpdateCardNumber(editText.text.toString())
            }

            if(editText.id == R.id.cardExpdate){


                // Five characters fit a month, slash and two-digit year, e.g. "08/27".
                if ((event == null || event.keyCode != KeyEvent.KEYCODE_DEL) && editText.text.length == 5) {
                    return true
                }
                // Insert the month/year separator once two digits are typed
                if ((event == null || event.keyCode != KeyEvent.KEYCODE_DEL) && editText.text.toString().length== 2) {
                    // Delete is excluded, so pressing backspace at two characters does not append
                    // a slash.
                    editText.setText("${editText.text}/")
                    // Moves the cursor past the new slash so the next digit goes into the year,
                    // e.g. "08" becomes "08/" and then "08/2".
                    editText.setSelection(editText.text.length)
                }
            }
        }
        // Keys that are not blocked above, and keys from other field ids, are passed through to
        // the field.
        return false
    }

    override fun GetChargeAmountForService(client: Client, credit: Credit) {
        cardInteractor.GetChargeAmountForService(client, credit)
    }

    override fun CreateReferenceForPaymentInSotre(client: Client?, credit: Credit?) {
        cardInteractor.CreateReferenceForPaymentInSotre(client!!, credit!!)
    }

    override fun OnGetDataForPaymentInStore(payment: Payment?) {
        cardView.OnGetDataForPaymentInStore(payment)
    }

    override fun GetChargeForUser(client: Client, credit: Credit) {

        cardInteractor.GetChargeForUser(client, credit)
    }

    override fun OnChargeGettedForUser(payment: Payment?) {
        cardView.OnChargeGettedForUser(payment)
    }

    override fun OnErrorGettingChargeForUser(message: String?) {
        cardView.OnErrorGettingChargeForUser(message)
    }

    override fun OnGetChargeAmountForService(credit: Credit?) {
        cardView.OnGetChargeAmountForService(credit)
    }

    override fun OnErrorGettingAmountForService(message: String) {
        cardView.OnErrorGettingAmountForService(message)
    }

    override fun GetBannedInstitutionByIdentifier(client: Client, card: Card) {
        cardInteractor.GetBannedInstitutionByIdentifier(client, card)
    }

    override fun OnBannedInstitutionFound(card: Card) {
        cardView.OnBannedInstitutionFound(card)
    }

    override fun OnBannedInstitutionNotFound(card: Card) {
        cardView.OnBannedInstitutionNotFound(card)
    }

    override fun OnErrorGettingBannedInstitution(message: String) {
        cardView.OnErrorGettingBannedInstitution(message)
    }

}
