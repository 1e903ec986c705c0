/*
 * Declares what a card presenter must do: list, create, mark as principal and delete cards, get
 * charges and store payment references, pay with a card, check banned institutions and register
 * clients. Each request has success and error callbacks that report its outcome, and results that
 * may be absent arrive as nullable values. Four of the error callbacks also receive the Card
 * involved. Implementations also serve as key listeners for views, through View.OnKeyListener.
 */
package com.fc5.credi5.presenter.interfaces

import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.Payment

interface CardPresenter:View.OnKeyListener {
    // binded card
    fun GetListOfCardsForUser(client: Client)
    fun OnCardsGetted(cardlist: List<Card>?)
    fun OnErrorGettingCard(error: String)
    //register a new card
    fun CreateNewCardForUser(client: Client, card: Card, activity: AppCompatActivity)
    fun OnCardCreated(card: Card?)
    fun OnErrorCreatingCard(card: Card, error: String)
    //register a principal card
    fun RegisterPrincipalCard(client: Client?, card: Card?)
    fun OnRegisteredPrincipalCard(card: Card?)
    fun OnErrorRegistringPrincipalCard(card: Card, error: String)
    //delete card
    fun DeleteCard(card: Card?)
    fun DeleteCardForUser(client: Client?, card: Card?)
    fun OnCardDeleted(card: Card?)
    fun OnErrorDeletingCard(card: Card, error: String)
    //make a payment
    fun GetChargeAmountForService(client: Client, credit: Credit)
    fun GetChargeForUser(client: Client, credit: Credit)
    fun OnGetChargeAmountForService(credit: Credit?)
    fun OnErrorGettingAmountForService(error: String)
    fun CreateReferenceForPaymentInSotre(client: Client?, credit: Credit?)
    fun OnGetDataForPaymentInStore(payment: Payment?)
    fun OnErrorGettingDataForPaymentInStore(error: String)
    fun PayWithCard(client: Client, card: Card, credit: Credit, activity: AppCompatActivity)
    fun OnPaymentWitCard(card: Card)
    fun OnErrorPaymentWithCard(card: Card, error: String)
    //charge to an specific user
    fun OnChargeGettedForUser(payment: Payment?)
    fun OnErrorGettingChargeForUser(error: String?)
    //get data about some wrong institution
    fun GetBannedInstitutionByIdentifier(client: Client, card: Card)
    fun OnBannedInstitutionFound(card: Card)
    fun OnBannedInstitutionNotFound(card: Card)
    fun OnErrorGettingBannedInstitution(error: String)
    //register a new client
    fun RegiterNewClient(client: Client)
    fun OnClientCreated(client: Client)
    /**
     * Unlike the other callbacks, it has an empty default body, so implementers need not override
     * it.
     */
    fun OnErrorWhenTryRegisterClient(message:String)   {}

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        TODO("Not yet implemented")
    }
}
