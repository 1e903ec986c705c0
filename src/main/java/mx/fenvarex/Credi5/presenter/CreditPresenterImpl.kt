/*
 * Sits between a credit screen and CreditInteractorImpl. Calls that start work, such as requesting
 * a credit, fetching amounts, history or scores, or registering with SFC, are passed to the
 * interactor. The On... callbacks pass results and error messages on to creditView unchanged. The
 * presenter gives itself to the interactor at construction, so both directions meet here.
 * CreateRequestOfRequest adds a location check of its own, and the amount and day buttons are
 * turned into fixed signed steps sent to the view.
 */
package mx.fenvarex.Credi5.presenter

import android.content.Context

import com.fc5.credi5.model.Interactors.CreditInteractorImpl
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.CreditWrapper
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.views.Activitys.interfaces.CreditView

import mx.fenvarex.Credi5.model.entitys.BlackListScore
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter

class CreditPresenterImpl(creditView: CreditView, val context: Context? = null) : CreditPresenter {

    /**
     * Created during property initialization with this presenter and the optional context, which
     * is null when the caller omits it.
     */
    private val creditInteractor = CreditInteractorImpl(this, context)
    private var creditView: CreditView = creditView

    /**
     * credit!! throws a NullPointerException when credit is null; user may be null and is passed
     * through as is.
     */
    override fun CreateRequestOfRequest(user: User?, credit: Credit?) {
        // A coordinate of 0.0 means the location could not be obtained
        if (credit!!.latitud.toDoubleOrNull() != 0.0 && credit.longuitud.toDoubleOrNull() != 0.0) {
            // Both coordinates must differ from zero: latitud "19.43" with longuitud "-99.13"
            // reaches the interactor, but latitud "0" sends the call to the else branch.
            creditInteractor.CreateRequestOfRequest(user, credit)
        } else {
            // The view is told directly here, and the interactor is never called.
            creditView.OnErrorGettingLocation()
        }
    }

    override fun OnErrorGettingLocation() {
        creditView.OnErrorGettingLocation()
    }

    override fun GetScoreCredoLab(user: User) {
        creditInteractor.GetScoreCredoLab(user)
    }

    override fun OnScoreCredoLabGetted(blackListScore: BlackListScore) {
        creditView.OnScoreCredoLabGetted(blackListScore)
    }

    override fun OnErrorScoreCredoLabGetted(message: String) {
        creditView.OnErrorScoreCredoLabGetted(message)
    }

    override fun GetAmountsAvailable(user: User?) {
        creditInteractor.GetAmountsAvailable(user)
    }

    override fun OnAmountsAvailableGetted(list: List<Credit>?) {
        creditView.OnAmountsAvailableGetted(list)
    }

    override fun OnErrorWhenGettingAmountsAvailable(message: String?) {
        creditView.OnErrorWhenGettingAmountsAvailable(message)
    }

    override fun GetDetailsForCredit(user: User, credit: Credit) {
    }

    override fun GetAmountAprobbedForUser(user: User?, days: Int) {
        creditInteractor.GetAmountAprobbedForUser(user, days)
    }

    override fun OnAmountAprobbedGetted(credit: Credit) {
        creditView.OnAmountAprobbedGetted(credit)
    }

    override fun OnCreditNotFound() {
        creditView.OnCreditNotFound()
    }

    override fun OnErrorWhenGettingAmountAprobbed(message: String?) {
        creditView.OnErrorWhenGettingAmountAprobbed(message)
    }

    override fun OnErrorUpdatingCredit(credit: Credit?, message: String?) {
        creditView.OnErrorUpdatingCredit(credit, message)
    }

    /**
     * Maps to the interactor's GetCreditListForUser, so search for that name when tracing this
     * flow.
     */
    override fun GetCreditPend(user: User) {
        creditInteractor.GetCreditListForUser(user)
    }

    override fun OnCreditInfoGetted(credit: Credit) {
        creditView.OnCreditInfoGetted(credit)
    }

    override fun OnCreditUpdated(credit: Credit) {
        creditView.OnCreditUpdated(credit)
    }

    override fun UpdateCreditStatus(user: User, credit: Credit) {
        creditInteractor.UpdateCreditStatus(user, credit)
    }

    override fun OnCreditInfoGettedList(credit: List<Credit>) {
        creditView.OnCreditInfoGettedList(credit)
    }

    override fun GetHistoryOfCredit(user: User) {
        creditInteractor.GetHistoryOfCredit(user)
    }

    override fun OnHistoryOfCreditGetted(credit: List<Credit>) {
        creditView.OnHistoryOfCreditGetted(credit)
    }

    override fun OnErrorGettingHistoryOfCredit(user: User, message: String) {
        creditView.OnErrorGettingHistoryOfCredit(user, message)
    }

    override fun OnDisplayRequestCredit(lstCredit: List<Credit>) {
        creditView.OnDisplayRequestCredit(lstCredit)
    }

    override fun OnErrorDisplayCredit(error: String) {
        creditView.OnErrorDisplayCredit(error)
    }

    override fun RequestCredit(user: User, credit: Credit) {
        creditInteractor.RequestCreditForUser(user!!, credit!!)
    }

    override fun OnDetailGetted(lstCredit: List<Credit>) {
        creditView.OnDetailGetted(lstCredit!!)
    }

    override fun OnErrorRegisterClientSFC(message: String) {
        creditView.OnErrorRegisterClientSFC(message)
    }

    override fun RegisterClientSFC(user: User, token: String) {
        creditInteractor.RegisterClientSFC(user, token)
    }

    override fun OnRegisterClientSFCSucces(user: User) {
        creditView.OnRegisterClientSFCSucces(user)
    }

    /**
     * Each press moves the amount by a fixed 500 and the day count by 1; the presenter passes only
     * the signed step, e.g. 500 or -500, not a running total.
     */
    override fun addValueAmount() {
        getValueAmount(500)
    }

    override fun subValueAmount() {
        getValueAmount(-500)
    }

    override fun addValueDay() {
        getValueDay(1)
    }

    override fun subValueDay() {
        getValueDay(-1)
    }

    override fun getValueAmount(value: Int) {
        creditView.getValueAmount(value)
    }

    override fun getValueDay(value: Int) {
        creditView.getValueDay(value)
    }

    override fun GetMaxAmountForClient(user: User) {
        creditInteractor.GetMaxAmountForClient(user)
    }

    /**
     * Unlike the other success callbacks, the maximum-amount result comes as a CreditWrapper and
     * is forwarded as is.
     */
    override fun OnMaxAmountGetted(lstAmount: CreditWrapper) {
        creditView.OnMaxAmountGetted(lstAmount)
    }

    override fun OnErrorGettingMaxAmount(user: User, message: String) {
        creditView.OnErrorGettingMaxAmount(user, message)
    }
}
