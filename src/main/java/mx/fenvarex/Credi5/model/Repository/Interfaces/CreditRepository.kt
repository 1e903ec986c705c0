/*
 * Declares credit operations for a user, such as requesting, status, history, score, amounts and
 * client registration; every function returns Unit and has an empty default body, so an
 * implementer overrides only what it needs.
 */
package mx.fenvarex.Credi5.model.Repository.Interfaces

import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.User

interface CreditRepository {
    fun RequestCreditForUser(user: User?,credit: Credit?){}
    fun UpdateCreditStatus(user: User?,credit: Credit?){}
    fun CreateRequestOfRequest(user: User?,credit: Credit?){}
    fun GetHistoryOfCredit(user: User?){}
    fun GetCreditListForUser(user: User?){}
    fun GetCreditStatus(user: User?){}
    fun GetScoreCredoLab(user: User){}
    fun GetAmountsAvailable(user: User?){}
    /**
     * limitDays is 61 when a caller omits it, and the default body ignores it.
     */
    fun GetAmountAprobbedForUser(user: User,limitDays: Int = 61){}
    fun GetMaxamountForClient(user: User?,key : String?){}
    /**
     * This member extension takes a nullable receiver and can only be called where a
     * CreditRepository is in scope.
     */
    fun CreditRepository?.GetMaxamountForClient(user: User?,token : String?){}
    fun RegisterClientSFC(user: User?,token : String?){}
    fun CreditRepository?.RegisterClientSFC(user: User?,token : String?){}
    fun OnRegisterClientSFCSucces(user: User?){}
    fun CreditRepository?.OnRegisterClientSFCSucces(user: User?){}
    fun OnErrorRegisterClientSFC(message: String?){}
    fun CreditRepository?.OnErrorRegisterClientSFC(message: String?){}
}
