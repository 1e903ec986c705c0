/*
 * Sends username and password login to a LoginRepositoryImpl that reports through the given
 * loginPresenter. Only loginWithUserName reaches the repository; logout and recoveryPassword have
 * empty bodies.
 */
package com.fc5.credi5.model.Interactors

import android.content.Context

import com.fc5.credi5.model.Interactors.interfaces.loginInteractor
import com.fc5.credi5.model.Repository.Interfaces.LoginRepository
import com.fc5.credi5.model.Repository.LoginRepositoryImpl
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.interfaces.loginPresenter

class loginInteractorImpl(logPresenter : loginPresenter, context: Context? = null):loginInteractor{

    /**
     * Assigned in the init block, which runs before the logRepository initializer below, because
     * of declaration order.
     */
    lateinit var logPresenter : loginPresenter

    init {
        this.logPresenter=logPresenter
    }

    /**
     * If this line came before the init block, reading logPresenter would throw
     * UninitializedPropertyAccessException.
     */
    private val logRepository : LoginRepository = LoginRepositoryImpl(this.logPresenter, context)

    override fun loginWithUserName(username: String, password: String,size: String) {
        logRepository.loginWithUserName(username,password,size)
    }

    override fun logout(userlogged: User) {

    }

    override fun recoveryPassword(username: String) {

    }

}
