/*
 * Declares the contract of a credit screen: request methods such as GetCreditPend, RequestCredit
 * or GetMaxAmountForClient sit beside On... callbacks for results and errors. Every method has an
 * empty default body, so a class that implements it overrides only the calls it handles, and any
 * other call does nothing. Most operations come in two overloads, one of which also takes a
 * leading CreditView. These are separate methods, so overriding one form never catches calls made
 * to the other.
 */
package com.fc5.credi5.views.Activitys.interfaces

import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.CreditWrapper
import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.entitys.BlackListScore

interface CreditView {

    /**
     * Credit and User parameters are nullable almost throughout, so each override has to handle a
     * missing value itself.
     */
    fun OnCreditInfoGetted(credit: Credit?) {}
    fun OnCreditNotFound() {}
    fun OnCreditUpdated(credit: Credit?) {}

    fun GetCreditPend(user: User?) {}
    fun GetDetailsForCredit(user: User?, credit: Credit?) {}
    fun UpdateCreditStatus(user: User?, credit: Credit?) {}
    fun RequestCredit(user: User?, credit :Credit?) {}
    fun GetHistoryOfCredit(user: User?){}
    fun GetMaxAmountForClient(user: User?){}
    /**
     * Nothing here limits the Int passed in or sets a step size. Any range for amount and day is
     * left to the overriding class.
     */
    fun getValueAmount(value: Int) {}
    fun getValueDay(value: Int) {}
    fun addValueAmount() {}
    fun addValueDay() {}
    fun subValueAmount() {}
    fun subValueDay() {}
    fun RegisterClientSFC(user: User?, token: String?) {}
    /**
     * This differs from OnCreditUpdated(credit) only by the leading CreditView. A two-argument
     * call therefore never reaches an override of the one-argument form.
     */
    fun OnCreditUpdated (creditView: CreditView?, credit: Credit?) {}
    fun OnErrorUpdatingCredit(credit: Credit?, message: String?) {}
    fun OnCreditInfoGettedList (creditView: CreditView?, credit: List<Credit>?) {}
    fun OnDetailGetted (creditView: CreditView?, lstCredit: List<Credit>?) {}
    fun OnDisplayRequestCredit (creditView: CreditView?, lstCredit: List<Credit>?) {}
    fun OnErrorDisplayCredit (creditView: CreditView?, error: String?){}
    fun OnHistoryOfCreditGetted (creditView: CreditView?, credit: List<Credit>?){}
    fun OnErrorGettingHistoryOfCredit (creditView: CreditView?,user: User?, message: String?){}
    fun OnMaxAmountGetted (creditView: CreditView?, lstAmount: CreditWrapper?){}
    fun OnErrorGettingMaxAmount (creditView: CreditView?, user: User?,message: String?){}
    fun GetCreditPend (creditView: CreditView?, user: User?) {}
    fun GetDetailsForCredit (creditView: CreditView?, user: User?, credit: Credit?){}
    fun getValueAmount (creditView: CreditView?, value: Int){}
    fun getValueDay (creditView: CreditView?, value: Int){}
    fun addValueAmount (creditView: CreditView?){}
    fun addValueDay (creditView: CreditView?){}
    fun subValueAmount (creditView: CreditView?){}
    fun subValueDay (creditView: CreditView?){}
    fun RequestCredit (creditView: CreditView?,user: User?, credit: Credit?) {}
    fun UpdateCreditStatus (creditView: CreditView?,user: User?, credit: Credit?) {}
    fun  GetHistoryOfCredit  (creditView: CreditView?,user: User?) {}
    fun  GetMaxAmountForClient  (creditView: CreditView?,user: User?) {}
    fun  RegisterClientSFC (creditView: CreditView?,user: User?, token: String?){}
    fun  OnRegisterClientSFCSucces (creditView: CreditView?,user: User?){}
    fun  OnErrorRegisterClientSFC (creditView: CreditView?,message: String?){}
    fun OnAmountsAvailableGetted (lstAmounts: List<Credit>?) {}
    fun OnErrorWhenGettingAmountsAvailable (message: String?) {}

    /**
     * Unlike its neighbours, this callback takes a non-null Credit, so the caller must already
     * hold a value before invoking it.
     */
    fun OnAmountAprobbedGetted (credit: Credit) {}
    fun OnErrorWhenGettingAmountAprobbed (message: String?) {}

    fun OnErrorGettingLocation () {}
    fun OnHistoryOfCreditGetted (credit: List<Credit>?){}
    fun OnErrorGettingHistoryOfCredit (user: User?, message: String?){}
    fun OnMaxAmountGetted (lstAmount: CreditWrapper?){}
    fun OnErrorGettingMaxAmount (user: User?,message: String?){}
    /**
     * This form takes a non-null list, while the two-argument OnDetailGetted accepts null.
     */
    fun OnDetailGetted (list: List<Credit>) {}
    fun OnDisplayRequestCredit (lstCredit: List<Credit>?) {}
    fun OnErrorDisplayCredit (error: String?){}

    fun OnCreditInfoGetted (creditView: CreditView?,credit: Credit?) {}
    fun OnCreditInfoGettedList (credit: List<Credit>?) {}

    fun OnRegisterClientSFCSucces (user: User?){}
    fun OnErrorRegisterClientSFC (message: String?){}

    //BUREAU OF CREDI
    fun OnScoreCredoLabGetted (blackListScore: BlackListScore?){}
    /**
     * Unlike the other error callbacks in this interface, this one takes a non-null message.
     */
    fun OnErrorScoreCredoLabGetted (message: String) {}
}
