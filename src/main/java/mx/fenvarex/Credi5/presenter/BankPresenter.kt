/*
 * Relays bank-account work between a view and a repository: request methods such as
 * RequestPaymentTypes, GetActualBankAccount and UpdateBankAccount pass straight to
 * _bankRepository. The On... methods pass each result or error message unchanged to _bankView. The
 * presenter builds its own repository in the constructor and hands itself to it, so both
 * directions run through this one object. No state is kept beyond the references set at
 * construction.
 */
package mx.fenvarex.Credi5.presenter

import android.content.Context

import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.entitys.BankInfo
import mx.fenvarex.Credi5.presenter.interfaces.IBankInterface

class BankPresenter : IBankInterface{
    /**
     * context and _appContext hold the same reference; only _appContext is handed to the
     * repository.
     */
    val context:Context
    val user:User
    private var _bankView:IBankView
    private var _appContext:Context
    private var _bankRepository:IBankRepository

    constructor(bankView: IBankView, context: Context, user: User) {
        this.context = context
        this.user = user
        this._bankView = bankView
        this._appContext = context
        // Built last, after _bankView is set, so the view is already in place when the repository
        // is given this presenter.
        this._bankRepository = IBankRepositoryImpl(this,_appContext,this.user)
    }

    override fun RequestPaymentTypes() {
        this._bankRepository.RequestPaymentTypes()
    }

    override fun OnErrorWhenTryGetpaymentTypes(error: String) {
        this._bankView.OnErrorWhenTryGetpaymentTypes(error)
    }

    override fun RequestBankAccountForClient(user: User) {
        this._bankRepository.RequestBankAccountForClient(user)
    }

    override fun OnBankAccountGetted(bankInfo: BankInfo) {
        this._bankView.OnBankAccountGetted(bankInfo)
    }

    override fun OnErrorWhenTryGetBankInfo(error: String) {
        this._bankView.OnErrorWhenTryGetBankInfo(error)
    }

    override fun GetActualBankAccount(user: User) {
        this._bankRepository.GetActualBankAccount(user)
    }

    override fun OnActualBankAccountGetted(user: User) {
        this._bankView.OnActualBankAccountGetted(user)
    }

    override fun OnErrorWhenTryGetBankAccount(error: String) {
        this._bankView.OnErrorWhenTryGetBankAccount(error)
    }

    override fun UpdateBankAccount(user: User) {
        this._bankRepository.UpdateBankAccount(user)
    }

    override fun OnUpdateBankAccountGetted(user: User) {
        this._bankView.OnUpdateBankAccountGetted(user)
    }

    override fun OnErrorWhenTryUpdateBankAccount(error: String) {
        this._bankView.OnErrorWhenTryUpdateBankAccount(error)
    }
}
