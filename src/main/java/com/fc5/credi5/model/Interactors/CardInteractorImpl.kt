/*
 * Forwards every card operation to a CardRepositoryImpl, unchanged and in the same argument order,
 * and adds no logic of its own. None of the methods returns a value: the repository is built with
 * the same CardPresenter, so results come back through that presenter rather than through this
 * class.
 */
package com.fc5.credi5.model.Interactors

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.fc5.credi5.model.Interactors.interfaces.CardInteractor
import com.fc5.credi5.model.Repository.CardRepositoryImpl
import com.fc5.credi5.model.Repository.Interfaces.CardRepository
import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.presenter.interfaces.CardPresenter

class CardInteractorImpl(cardPresenter : CardPresenter,context: Context?):CardInteractor{

    private var cardPresenter : CardPresenter = cardPresenter
    /**
     * Built once per interactor from the presenter and context given to the constructor, so every
     * call below reports to that same presenter.
     */
    private val cardRepository : CardRepository = CardRepositoryImpl(this.cardPresenter,context)

    override fun DeleteCard(card: Card) {
        cardRepository.DeleteCard(card)
    }
    override fun GetListOfCardsForUser(client: Client) {
        cardRepository.GetListOfCardsForUser(client)
    }

    /**
     * The activity is passed through untouched; only the repository decides what it is used for.
     */
    override fun CreateNewCardForUser(client: Client, card: Card, activity: AppCompatActivity) {
        cardRepository.CreateNewCardForUser(client,card,activity)
    }

    override fun DeleteCardForUser(client: Client, card: Card) {
        cardRepository.DeleteCardForUser(client,card)
    }

    override fun PayWithCard(client: Client, card: Card, credit: Credit,activity: AppCompatActivity) {
        cardRepository.PayWithCard(client,card,credit,activity)
    }

    override fun RegisterPrincipalCard(client: Client, card: Card) {
        cardRepository.RegisterPrincipalCard(client,card)
    }

    override fun RegisterNewClient(client: Client) {
        cardRepository.RegisterNewClient(client)
    }

    override fun CreateReferenceForPaymentInSotre(client: Client, credit: Credit) {
        cardRepository.CreateReferenceForPaymentInSotre(client,credit)
    }

    override fun GetChargeForUser(client: Client, credit: Credit) {
        cardRepository.GetChargeForUser(client,credit)
    }

    override fun GetChargeAmountForService(client: Client, credit: Credit) {
        cardRepository.GetChargeAmountForService(client,credit)
    }

    /**
     * The interactor's singular name maps to the repository's plural
     * GetBannedInstitutionsByIdentifier.
     */
    override fun GetBannedInstitutionByIdentifier(client: Client, card: Card) {
        cardRepository.GetBannedInstitutionsByIdentifier(client,card)
    }
}
