/*
 * Declares what a credit presenter offers: requests for credit data, amount and day adjustments,
 * and callbacks for results and errors. Most operations appear twice: once as an abstract form
 * that implementers must override, and once as a form with a nullable CreditPresenter and nullable
 * arguments whose default body is empty. Calling a default form that an implementer has not
 * overridden does nothing. Several single callbacks, such as OnAmountAprobbedGetted,
 * OnCreditNotFound and OnErrorGettingLocation, also default to empty bodies.
 */
package mx.fenvarex.Credi5.presenter.interfaces

import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.CreditWrapper
import com.fc5.credi5.model.entitys.User
import mx.fenvarex.Credi5.model.entitys.BlackListScore

interface CreditPresenter {

    /**
     * Has only an empty default, so an implementer that does not override it ignores the call.
     */
    fun CreateRequestOfRequest(user:User?,credit: Credit?){}



    fun GetMaxAmountForClient(user: User)
    /**
     * The presenter-taking overload is separate from the abstract one above, so overriding one
     * does not cover the other.
     */
    fun GetMaxAmountForClient(creditPresenter: CreditPresenter?,user: User?){}

    fun GetScoreCredoLab(user: User){}
    /**
     * When a caller leaves out days, it is 61. Kotlin overrides take this default and cannot
     * declare another one.
     */
    fun GetAmountAprobbedForUser(user: User?,days:Int = 61){}
    fun GetAmountsAvailable(user: User?){}
    fun GetHistoryOfCredit(user: User)
    fun GetHistoryOfCredit(creditPresenter: CreditPresenter?,user: User?){}
    fun RequestCredit(user: User,credit: Credit)
    fun RequestCredit(creditPresenter: CreditPresenter?,user: User?,credit: Credit?){}
    fun GetDetailsForCredit(user: User,credit: Credit)
    fun GetDetailsForCredit(creditPresenter: CreditPresenter?,user: User?,credit: Credit?){}
    fun UpdateCreditStatus(user: User, credit: Credit)
    fun UpdateCreditStatus(creditPresenter: CreditPresenter?, user: User?, credit: Credit?){}
    fun GetCreditPend(user: User)
    fun GetCreditPend(creditPresenter: CreditPresenter?,user: User?){}
    fun RegisterClientSFC(user: User,token:String)
    fun RegisterClientSFC(creditPresenter: CreditPresenter?,user: User?,token:String?){}
    /**
     * The amount and day steppers below follow the same pattern: one abstract form and one
     * presenter-taking form with an empty default.
     */
    fun subValueAmount()
    fun subValueAmount(creditPresenter: CreditPresenter?){}

    fun addValueAmount()
    fun addValueAmount(creditPresenter: CreditPresenter?){}

    fun addValueDay()
    fun addValueDay(creditPresenter: CreditPresenter?){}

    fun subValueDay()
    fun subValueDay(creditPresenter: CreditPresenter?){}

    fun getValueDay(value:Int)
    fun getValueDay(creditPresenter: CreditPresenter?,value:Int){}

    fun getValueAmount(value: Int)
    fun getValueAmount(creditPresenter: CreditPresenter?,value: Int){}



    /**
     * From here on the declarations are callbacks for results and errors. Abstract ones must be
     * implemented; those with bodies do nothing by default.
     */
    fun OnMaxAmountGetted(creditWrapper: CreditWrapper)
    fun OnMaxAmountGetted(creditPresenter: CreditPresenter?, lstAmount:CreditWrapper?){}

    fun OnAmountAprobbedGetted(credit: Credit){}
    fun OnErrorWhenGettingAmountAprobbed(message:String?){}
    fun OnAmountsAvailableGetted(list:List<Credit>?){}
    fun OnErrorWhenGettingAmountsAvailable(message:String?){}
    fun OnErrorGettingMaxAmount(user: User,message:String)
    fun OnErrorGettingMaxAmount(creditPresenter: CreditPresenter?,user: User?,message:String?){}

    fun OnCreditInfoGettedList(list:List<Credit>)
    fun OnCreditInfoGettedList(creditPresenter: CreditPresenter?,credit:List<Credit>?){}
    fun OnCreditInfoGetted(credit:Credit)
    fun OnCreditInfoGetted(creditPresenter: CreditPresenter?,credit:Credit?){}
    fun OnHistoryOfCreditGetted(list:List<Credit>)
    fun OnHistoryOfCreditGetted(creditPresenter: CreditPresenter?,credit: List<Credit>?){}
    fun OnErrorGettingHistoryOfCredit(user: User,message:String)
    fun OnErrorGettingHistoryOfCredit(creditPresenter: CreditPresenter?,user: User?,message:String?){}
    fun OnCreditUpdated(credit: Credit)
    fun OnCreditUpdated(creditPresenter: CreditPresenter?,credit: Credit?){}
    /**
     * Only a nullable form with an empty default exists, so credit and message may be null.
     */
    fun OnErrorUpdatingCredit(credit: Credit?,message:String?){}
    fun OnCreditNotFound(){}
    fun OnDetailGetted(list:List<Credit>)
    fun OnDetailGetted(creditPresenter: CreditPresenter?,lstCredit:List<Credit>?){}
    fun OnErrorGettingLocation(){}

    fun OnRegisterClientSFCSucces(user: User)
    fun OnRegisterClientSFCSucces(creditPresenter: CreditPresenter?,user: User?){}

    fun OnErrorRegisterClientSFC(message:String)
    fun OnErrorRegisterClientSFC(creditPresenter: CreditPresenter?,message:String?){}
    fun OnErrorDisplayCredit(error:String)
    fun OnErrorDisplayCredit(creditPresenter: CreditPresenter?,error:String?){}
    /**
     * The CredoLab score callbacks both default to no-op, matching GetScoreCredoLab, which also
     * has an empty default body.
     */
    fun OnErrorScoreCredoLabGetted(message:String){}
    fun OnScoreCredoLabGetted(blackListScore: BlackListScore){}

    fun OnDisplayRequestCredit(list:List<Credit>)
    fun OnDisplayRequestCredit(creditPresenter: CreditPresenter?,lstCredit:List<Credit>?){}
}
