/*
 * Connects the SMS steps of the login screen to the SMS interactor. Requests go to the interactor
 * after a null or length check, and the interactor's callbacks are forwarded to LoginView, several
 * of them throwing on a null argument.
 */
package com.fc5.credi5.presenter

import android.content.Context

import com.fc5.credi5.model.Interactors.SmsInteractorImpl
import com.fc5.credi5.model.Interactors.interfaces.SmsInteractor
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.interfaces.SmsPresenter
import com.fc5.credi5.views.Activitys.interfaces.LoginView

import mx.fenvarex.Credi5.model.entitys.SmsCode

class SmsPresenterImpl(loginView: LoginView, val context: Context? = null) : SmsPresenter {

    private val smsIteractor: SmsInteractor = SmsInteractorImpl(this, context)

    var loginView: LoginView = loginView

    override fun RequestSmsForUser(phone: String?) {

        // The number must be exactly 10 characters long. Its characters are not checked, and a
        // null phone throws.
        if (phone!!.length == 10) {
            smsIteractor.RequestSmsToUser(phone)
            // The view is told "ok" as soon as the request is handed to the interactor, without
            // waiting for any result from it.
            loginView.OnSmsGetted("ok")
        } else {
            loginView.OnInvalidNumber(phone)
        }

    }

    override fun ActivateUserWithSms(user: User?) {
        smsIteractor.ActivateUserWithSms(user!!)
    }

    override fun OnUserActivated(user: User?) {
        loginView.OnUserActivated(user)
    }

    override fun OnPasswordRestarted(user: User?) {
        loginView.OnPasswordRestarted(user)
    }

    override fun ChangePassword(user: User?) {
        smsIteractor.ChangePassword(user!!)
    }

    override fun OnSmsGetted(message: String?) {
        loginView.OnSmsGetted(message)
    }

    override fun OnSmsGettedForUser(smsCode: SmsCode?) {
        // A null code or message throws in these callbacks rather than reaching the view.
        loginView.OnSmsGettedForUser(smsCode!!)
    }

    override fun OnErrorWhenTryRequestCode(message: String?) {
        loginView.OnErrorWhenTryRequestCode(message!!)
    }

    override fun OnErrorWhenTryRestartPassword(message: String?) {
        loginView.OnErrorWhenTryRestartPassword(message!!)
    }

    override fun OnUserActivatedError(user: User?) {
        // The user argument is ignored; the view always gets the same fixed invalid-code message.
        loginView.OnSmsErrorActivated("Codigo invalido")
    }

}
