/*
 * Handles login for LoginView. Credentials are checked for emptiness before the interactor is
 * asked to log in, and a successful login is routed to one of several view methods according to
 * which UserVerificator check the user fails first.
 */
package com.fc5.credi5.presenter

import android.content.Context

import com.fc5.credi5.model.Interactors.interfaces.loginInteractor
import com.fc5.credi5.model.Interactors.loginInteractorImpl
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.model.entitys.UserVerificator
import com.fc5.credi5.presenter.interfaces.loginPresenter
import com.fc5.credi5.views.Activitys.interfaces.LoginView

class loginPresenterImpl(refloginView: LoginView, context: Context? = null): loginPresenter {

    private val logInteractor : loginInteractor = loginInteractorImpl(this, context)

    var loginView : LoginView = refloginView

    override fun LoginUser(username: String?, password: String?, size: String?) {

        // Only empty strings are rejected here; a null username, password or size passes this test
        // and then throws at the non-null assertions below.
        if ((username != null && username.length == 0) || (password != null && password.length == 0)) {
            loginView.loginError("Ingresa usuario y contraseña antes de continuar")
            return
        }else{
            logInteractor.loginWithUserName(username!!, password!!, size!!)
        }
    }

    override fun RecoveryPassword(username: String?) {
        // Any username other than the empty string is forwarded, null included; only "" produces
        // the error.
        if (username == null || username.length > 0) {
            loginView.RecoveryPassword(username)

        } else {
            loginView.loginError("invalid username")
        }
    }

    override fun Logout(userlogged: User?) {
        loginView.Logout(userlogged)
    }

    override fun LoginSuccces(user: User?) {

        // The checks run in this order and the first failing one picks the screen, so a user
        // failing both activation and Veridoc only sees the activation step; plain LoginSuccces
        // needs all four to pass.
        if (!UserVerificator.passUpdateOrError(user!!).result){
            loginView.LoginWithUpdateInProgress(user)
        }else if(!UserVerificator.passUserActivation(user).result){
            loginView.LoginSuccesWithActivationRequired(user)
        }else if (!UserVerificator.passSoftcreditverifications(user).result){
            loginView.LoginSucccesWithUpdateProfileUser(user)
        }else if (!UserVerificator.passVeridoc(user).result){
            loginView.LoginSuccesWithUpdateVeridoc(user)
        }else{
            loginView.LoginSuccces(user)
        }
    }

    override fun loginError(messageError: String?) {
        loginView.loginError(messageError)
    }
}
