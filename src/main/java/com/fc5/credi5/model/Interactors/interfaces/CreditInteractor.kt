/*
 * Declares credit operations for a User: history, registration with a token, status, amounts,
 * requests and scoring. Members with a body have an empty one, so an implementer that doesn't
 * override them gets a call that does nothing.
 */
package com.fc5.credi5.model.Interactors.interfaces

import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.User

interface CreditInteractor {
    fun GetHistoryOfCredit(user: User)
    fun GetHistoryOfCredit(creditInteractor: CreditInteractor?, user: User?) {}
    fun RegisterClientSFC(user: User, token: String)
    fun RegisterClientSFC(creditInteractor: CreditInteractor?, user: User?, token: String?) {}
    fun GetCreditStatus(user: User)
    fun GetCreditListForUser(user: User)
    fun GetAmountsAvailable(user: User?) {}
    fun RequestCreditForUser(user: User, creditToRequest: Credit)
    fun UpdateCreditStatus(user: User, creditToRequest: Credit)
    fun GetMaxAmountForClient(user: User)
    fun GetMaxAmountForClient(creditInteractor: CreditInteractor?, user: User?) {}
    /**
     * When callers omit days, 61 is passed.
     */
    fun GetAmountAprobbedForUser(user: User?, days: Int = 61) {}
    fun GetScoreCredoLab(user: User) {}
    fun CreateRequestOfRequest(user: User?, credit: Credit?) {}
}
