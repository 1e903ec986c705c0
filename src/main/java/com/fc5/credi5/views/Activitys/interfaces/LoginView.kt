/*
 * Defines the login and onboarding contract of a view: actions for login, logout and passwords,
 * plus callbacks for each login outcome, SMS result and error. Every method has an empty default
 * body, so an implementer overrides only the outcomes it handles. Most methods also have an
 * overload that takes a leading LoginView. The two are distinct methods, so each must be
 * overridden on its own.
 */
package com.fc5.credi5.views.Activitys.interfaces

import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.entitys.SmsCode

interface LoginView {
    // FUNCTIONS THAT WILL DO THE ACTIONS
    // ON ONBOARDING USER
    fun LoginWithUpdateRequired(){}
    fun loginError(messageError: String?){}
    fun loginError(loginView: LoginView?, messageError: String?){}
    fun LoginSuccces (user: User?) {}
    fun LoginSuccces (loginView: LoginView?, user: User?) {}
    fun OnSmsGetted (message: String?) {}
    fun OnSmsGetted (loginView: LoginView?, message: String?) {}
    /**
     * This callback receives a non-null SmsCode and has no LoginView overload.
     */
    fun OnSmsGettedForUser (smsCode: SmsCode) {}
    /**
     * This form takes an extra size string that the LoginView overload lacks, so the two differ by
     * more than the view argument.
     */
    fun LoginUser (username: String?, password: String?, size: String?) {}
    fun LoginUser (loginView: LoginView?, username: String?, password: String?) {}
    fun OnInvalidNumber (number: String?) {}
    fun OnInvalidNumber (loginView: LoginView?, user: String?) {}
    fun Logout (user: User?){}
    fun Logout (loginView: LoginView?, userlogged: User?){}

    fun ChangePasswordForUser (user: User?) {}
    fun ChangePasswordForUser (loginView: LoginView?, user: User?) {}
    fun RecoveryPassword (username: String?){}
    fun RecoveryPassword (loginView: LoginView?, username: String?){}
    fun ForgotPassword () {}
    fun ForgotPassword (loginView: LoginView?) {}
    fun RegisterNewUser () {}
    fun RegisterNewUser (loginView: LoginView?) {}

    fun LoginSuccesWithActivationRequired (user: User?) {}
    fun LoginSuccesWithActivationRequired (loginView: LoginView?, user: User?) {}

    fun LoginSuccesWithUpdateVeridoc (user: User?) {}
    fun LoginSuccesWithUpdateVeridoc (loginView: LoginView?, user: User?) {}

    fun LoginSuccesWithRunCredolab (user: User?) {}
    fun LoginSuccesWithRunCredolab (loginView: LoginView?, user: User?) {}

    fun OnSmsErrorActivated (message: String?) {}
    fun OnSmsErrorActivated (loginView: LoginView?, message: String?) {}

    /**
     * These two error callbacks take a non-null message and have no LoginView overload.
     */
    fun OnErrorWhenTryRestartPassword (message: String) {}
    fun OnErrorWhenTryRequestCode (message: String){}

    fun OnUserActivated (user: User?) {}
    fun OnUserActivated(loginView: LoginView?, user: User?) {}

    fun LoginSucccesWithUpdateProfileUser (user: User?) {}
    fun LoginSucccesWithUpdateProfileUser (loginView: LoginView?, user: User?) {}

    /**
     * This callback has no LoginView overload, unlike the update-in-progress callbacks that follow
     * it.
     */
    fun LoginWithAddCardRequired (user: User?) {}
    fun LoginWithUpdateInProgress (user: User?) {}
    fun LoginWithUpdateInProgress (loginView: LoginView?, user: User?) {}

    fun OnInvalidVersionNumber (message: String?){}
    fun OnInvalidVersionNumber (loginView: LoginView?, message: String?){}

    fun OnPasswordRestarted (user: User?){}
    fun OnPasswordRestarted (loginView: LoginView?, user: User?){}

    fun OnPasswordChanged (user: User?){}
    fun OnPasswordChanged (loginView: LoginView?, user: User?){}
}
