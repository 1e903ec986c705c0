/*
 * Declares card operations on a Client: registering, listing and deleting cards,
 * banned-institution lookup, card payment, store payment references and charge queries for a
 * Credit. Every member returns Unit, so no call hands a result back to its caller.
 */
package com.fc5.credi5.model.Interactors.interfaces

import androidx.appcompat.app.AppCompatActivity

import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Credit

interface CardInteractor {
    fun RegisterPrincipalCard(client: Client, card :Card): Unit
    fun RegisterNewClient(client: Client): Unit
    fun GetListOfCardsForUser(client: Client): Unit
    fun DeleteCard(card: Card): Unit
    fun GetBannedInstitutionByIdentifier(client: Client, card: Card): Unit

    /**
     * Only this member and PayWithCard also take an AppCompatActivity.
     */
    fun CreateNewCardForUser(client: Client,card :Card, activity : AppCompatActivity): Unit
    fun DeleteCardForUser(client: Client,card :Card): Unit

    fun PayWithCard(client: Client,card :Card,credit : Credit,activity : AppCompatActivity):Unit
    fun CreateReferenceForPaymentInSotre(client: Client,credit : Credit):Unit

    fun GetChargeForUser(client: Client,credit: Credit):Unit
    fun GetChargeAmountForService(client: Client,credit: Credit):Unit
}
