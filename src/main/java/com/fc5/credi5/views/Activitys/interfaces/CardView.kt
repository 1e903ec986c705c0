/*
 * Declares card, client and payment requests together with their success and error callbacks as
 * one contract. Every member has an empty default body, so an implementer overrides only the
 * members it uses, and a call to any other member does nothing. Every function except
 * OnErrorWhenTryRegisterClient is declared twice: once as a plain member and once as a member
 * extension on CardView. The two forms are separate functions, so overriding one leaves the other
 * empty.
 */
package com.fc5.credi5.views.Activitys.interfaces

import androidx.appcompat.app.AppCompatActivity
import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.Payment

interface CardView {
    //Acciones
    fun RegisterNewCard(card : Card?, context : AppCompatActivity?) {}
    /**
     * The parameter is named activity here but context in the plain form, so a call with named
     * arguments must use the name of the form it resolves to.
     */
    fun CardView.RegisterNewCard(card : Card?, activity : AppCompatActivity?) {}
    fun OnCardsGetted(cards: List<Card>?) {}
    /**
     * Inside an implementation, a bare call such as OnCardsGetted(list) resolves to the plain
     * member, because members win over extensions. The extension form is reached only with an
     * explicit CardView receiver while a CardView is also in scope as dispatch receiver.
     */
    fun CardView.OnCardsGetted(cards: List<Card>?) {}
    fun RegisterPrincipalCard(card : Card?) {}
    fun CardView.RegisterPrincipalCard(card : Card?) {}
    fun PayWithCard (card : Card?) {}
    fun CardView.PayWithCard (card : Card?) {}
    fun RegisterNewClient(client : Client?) {}
    fun CardView.RegisterNewClient(client : Client?) {}
    fun OnClientExists(client : Client?){}
    fun CardView.OnClientExists(client : Client?){}
    fun CreateReferenceForPaymentInSotre (clientseter : Client?, chargeseter : Credit?){}
    /**
     * Parameter names differ from the plain form (clientseter and chargeseter there), so named
     * arguments differ between the two.
     */
    fun CardView.CreateReferenceForPaymentInSotre (client : Client?, credit : Credit?){}
    fun DeleteCard (card : Card?) {}
    fun CardView.DeleteCard (card : Card?) {}
    fun GetBannedInstitutionsByIdentifier(client: Client?, card : Card?) {}
    fun CardView.GetBannedInstitutionsByIdentifier(client: Client?, card : Card?) {}

    //Resultados
    fun OnErrorGettingCard(error : String?) {}
    fun CardView.OnErrorGettingCard(message : String?) {}
    fun OnCardCreated(card: Card?) {}
    fun CardView.OnCardCreated(card: Card?) {}
    /**
     * Error callbacks pass the entity that failed together with the message, so the handler can
     * tell which card the error belongs to.
     */
    fun OnErrorCreatingCard(card: Card?, error : String?) {}
    fun CardView.OnErrorCreatingCard(card: Card?, message : String?) {}
    fun OnErrorCreatingCustomer(customer: Client?, error : String?) {}
    fun CardView.OnErrorCreatingCustomer(client: Client?, message : String?) {}
    fun OnRegisteredPrincipalCard(card: Card?) {}
    fun CardView.OnRegisteredPrincipalCard(card: Card?) {}
    fun OnErrorRegistringPrincipalCard (card : Card?, error : String?){}
    fun CardView.OnErrorRegistringPrincipalCard (card : Card?, message : String?){}
    fun OnPaymentWitCard (card : Card?){}
    fun CardView.OnPaymentWitCard (card : Card?){}
    fun OnErrorPaymentWithCard (card: Card?, error : String?){}
    fun CardView.OnErrorPaymentWithCard (card: Card?, message : String?){}
    fun OnClientCreated (client : Client?){}
    fun CardView.OnClientCreated (client : Client?){}
    /**
     * This is the only callback that takes a non-null String, so a Kotlin caller cannot pass null.
     * It also has no CardView extension twin.
     */
    fun OnErrorWhenTryRegisterClient (message : String){}
    fun OnGetChargeAmountForService(charge : Credit?){}
    fun CardView.OnGetChargeAmountForService(credit : Credit?){}
    fun OnErrorGettingAmountForService (error : String?){}
    fun OnGetDataForPaymentInStore (payment : Payment?){}
    fun CardView.OnGetDataForPaymentInStore (payment : Payment?){}
    fun OnChargeGettedForUser (payment : Payment?){}
    fun CardView.OnChargeGettedForUser (payment : Payment?){}
    fun OnErrorGettingChargeForUser (error : String?){}
    fun CardView.OnErrorGettingChargeForUser (message : String?){}
    /**
     * Both the found and the not-found results carry a Card, not a separate institution type.
     */
    fun OnBannedInstitutionFound(bannedInstitution : Card?) {}
    fun CardView.OnBannedInstitutionFound(card : Card?) {}
    fun OnBannedInstitutionNotFound (bannedInstitution : Card?) {}
    fun CardView.OnBannedInstitutionNotFound (card : Card?) {}
    fun OnErrorGettingBannedInstitution (error: String?) {}
    fun CardView.OnErrorGettingBannedInstitution (message: String?) {}
    fun OnUpdateCardNumber (newNumber : String?) {}
    fun CardView.OnUpdateCardNumber (newNumber : String?) {}
    fun OnUpdateCardName (name : String?) {}
    fun CardView.OnUpdateCardName (name : String?) {}
    fun OnCardDeleted(card : Card?) {}
    fun CardView.OnCardDeleted(card : Card?) {}
    fun OnErrorDeletingCard(card: Card?, error: String?) {}
    fun CardView.OnErrorDeletingCard(card: Card?, message: String?) {}
    /**
     * This extension pairs with the plain OnErrorGettingAmountForService declared among the
     * results above.
     */
    fun CardView.OnErrorGettingAmountForService (message: String?) {}
}
