/*
 * Passes credit requests from a CreditPresenter on to a CreditRepositoryImpl built with that
 * presenter and an optional context. Results come back through the presenter, not through return
 * values. The only work done here is on nullability: some methods require a non-null user before
 * delegating, while others pass nullable arguments on as they are.
 */
package com.fc5.credi5.model.Interactors

import android.content.Context

import com.fc5.credi5.model.Interactors.interfaces.CreditInteractor
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.Repository.CreditRepositoryImpl
import mx.fenvarex.Credi5.model.Repository.Interfaces.CreditRepository
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter

class CreditInteractorImpl(creditPresenter : CreditPresenter, val context: Context? = null) : CreditInteractor {

    var creditPresenter: CreditPresenter = creditPresenter
    /**
     * Property initializers run in declaration order, so creditPresenter is already set when this
     * repository is built.
     */
    private val creditRepository : CreditRepository = CreditRepositoryImpl(this.creditPresenter,this.context)

    override fun GetScoreCredoLab(user: User) {
        creditRepository.GetScoreCredoLab(user)
    }

    /**
     * The interface accepts a null user, but a null here throws NullPointerException before the
     * repository is reached.
     */
    override fun GetAmountAprobbedForUser(user : User?, days : Int) {
        creditRepository.GetAmountAprobbedForUser(user!!, days)
    }

    override fun GetAmountsAvailable(user: User?) {
        // A null user is forwarded as is; the repository decides how to treat it.
        creditRepository.GetAmountsAvailable(user)
    }

    override fun CreateRequestOfRequest(user: User?, credit: Credit?) {
        creditRepository.CreateRequestOfRequest(user,credit)
    }

    override fun RequestCreditForUser(user: User,credit: Credit) {
        creditRepository.RequestCreditForUser(user,credit)
    }

    override fun GetCreditListForUser(user: User) {
        creditRepository.GetCreditListForUser(user)
    }

    override fun GetCreditStatus(user: User) {
        creditRepository.GetCreditStatus(user)
    }

    override fun UpdateCreditStatus(user: User, credit: Credit) {
        creditRepository.UpdateCreditStatus(user,credit)

    }

    override fun GetHistoryOfCredit(user: User) {
        creditRepository.GetHistoryOfCredit(user)
    }

    override fun RegisterClientSFC(client: User, token: String) {
        this.creditRepository.RegisterClientSFC(client,token)
    }

    override fun GetMaxAmountForClient(client: User) {
        // The token is read from the same client object, so the client must carry its token before
        // this call.
        this.creditRepository.GetMaxamountForClient(client!!,client.token)
    }
}
