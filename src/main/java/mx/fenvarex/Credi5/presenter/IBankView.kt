/*
 * Gives empty default bodies to four bank-account callbacks of IBankInterface, so a view that
 * implements it overrides only the ones it handles.
 */
package mx.fenvarex.Credi5.presenter

import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.presenter.interfaces.IBankInterface

interface IBankView: IBankInterface {

    override fun OnActualBankAccountGetted(user: User) {
    }

    override fun OnErrorWhenTryGetBankAccount(error: String) {
    }

    override fun OnErrorWhenTryUpdateBankAccount(error: String) {
    }

    override fun OnUpdateBankAccountGetted(user: User) {
    }
}
