/*
 * Runs login over a Retrofit ILoginService and forwards each outcome to the loginPresenter. A
 * login call builds the service from appServiceClient, sends a User made from the credentials
 * through the shared svcResponse, and the anonymous IResultInterfaceA turns success into
 * LoginSuccces and either failure into loginError. Logout makes no request and hands the user
 * straight to the presenter.
 */
package com.fc5.credi5.model.Repository

import android.content.Context

import com.fc5.credi5.model.Repository.Interfaces.LoginRepository
import com.fc5.credi5.model.Repository.Remote.AppServiceClient
import com.fc5.credi5.model.Repository.Remote.ILoginService
import com.fc5.credi5.model.Repository.Remote.IResultInterfaceA
import com.fc5.credi5.model.Repository.Remote.ServiceResponseA
import com.fc5.credi5.model.Repository.Remote.XWWrapper
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.model.entitys.UserFactory
import com.fc5.credi5.presenter.interfaces.loginPresenter

import retrofit2.Response

class LoginRepositoryImpl(private val logPresenter : loginPresenter,
                          val context: Context? = null) : LoginRepository {
    private var applicationContext: Context? = context
    private var svcResponse : ServiceResponseA<XWWrapper<User>,User> = ServiceResponseA()
    /**
     * Built once at construction; with the default null context it stays null, and
     * loginWithUserName then throws at the !! before sending anything.
     */
    private var appServiceClient : AppServiceClient? = applicationContext?.let { AppServiceClient(it) }

    override fun logout(user: User) {
        logPresenter.Logout(user)
    }

    override fun loginWithUserName(userName: String, password: String, size: String) {
        // userName, password and size are all asserted non-null. A null argument throws before
        // any request is made.
        svcResponse.GetRequestForObject(appServiceClient?.GetDefaultConnectionWithServices()!!.create(ILoginService::class.java).loginWithUserA(
                UserFactory.from(userName!!,password!!,size!!)
        ),object : IResultInterfaceA<XWWrapper<User>> {
            override fun success(body: Response<XWWrapper<User>>) {
                // Takes the first element of data; a null body or empty data throws here.
                logPresenter.LoginSuccces(body.body()!!.data.first())
            }

            override fun failWithError(message: String) {

                logPresenter.loginError(message)
                
            }
            // Not-found and other errors reach the presenter the same way, as loginError with the
            // message.
            override fun notFound(message: String) {

                logPresenter.loginError(message)
                
            }
        })
    }

}
