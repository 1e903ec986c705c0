/*
 * Declares the card, client and charge operations together with their outcome callbacks. Every
 * member has an empty default body, so an implementer overrides only what it uses, and a call to
 * any other member does nothing. Requests such as Register, Delete, Get and Pay sit beside On...
 * success and OnError... failure methods, which carry the affected entity and a message. Several
 * members have a second overload whose first parameter is a CardRepository.
 */
package com.fc5.credi5.model.Repository.Interfaces

import androidx.appcompat.app.AppCompatActivity

import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Credit

interface  CardRepository {

    fun RegisterNewClient (client: Client?){}
    fun OnClientCreated (client: Client?){}
    /**
     * The two overloads are separate members, so overriding one leaves the other as the empty
     * default; a caller must use the overload the implementer overrode.
     */
    fun OnClientCreated (cardRepository: CardRepository?, client: Client?){}
    fun OnErrorCreatingCustomer (client: Client?, message: String?){}
    fun OnErrorCreatingCustomer (cardRepository: CardRepository?, client: Client?, message: String?){}

    fun RegisterNewCard (card: Card?){}
    fun RegisterNewCard (cardRepository: CardRepository?, card: Card?){}
    fun OnCardCreated (card: Card?){}
    fun OnErrorCreatingCard (card: Card?,message: String?){}

    fun RegisterPrincipalCard (client: Client?,card: Card?){}
    fun OnRegisteredPrincipalCard (card: Card?){}
    fun OnErrorRegistringPrincipalCard (card: Card?,message: String?){}

    fun GetListOfCardsForUser (client: Client?){}

    fun DeleteCardForUser (client: Client?, card:Card?){}
    fun OnCardDeleted (card: Card?){}
    fun OnErrorDeletingCard (card: Card?,message: String?){}

    fun DeleteCard (card:Card?){}
    fun DeleteCard (cardRepository: CardRepository?, card:Card?){}

    fun GetChargeForUser (client: Client?, credit: Credit?){}
    /**
     * Unlike the other error callbacks, this one gets no entity, only the message.
     */
    fun OnErrorGettingCard (message: String?){}

    fun GetChargeAmountForService (client: Client?, credit: Credit?){}
    fun GetChargeAmountForService (cardRepository: CardRepository?, client: Client?, credit: Credit?){}

    /**
     * Only this method and PayWithCard take an AppCompatActivity, which is nullable like every
     * parameter here.
     */
    fun CreateNewCardForUser (client: Client?, card: Card?, activity: AppCompatActivity?){}

    fun PayWithCard (client: Client?, card: Card?, credit: Credit?, activity: AppCompatActivity?){}
    fun OnPaymentWitCard (card: Card?){}
    fun OnErrorPaymentWithCard (card: Card?,message: String?){}

    fun CreateReferenceForPaymentInSotre(client: Client?,credit: Credit?){}
    fun GetBannedInstitutionsByIdentifier(client: Client?,card:Card?){}
    fun GetBannedInstitutionsByIdentifier(cardRepository: CardRepository?, client: Client?,card:Card?){}
}
