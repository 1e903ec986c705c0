/*
 * Sends SMS code requests, password changes and SMS activations over a Retrofit ISMSService and
 * reports each outcome to the SmsPresenter. Each method builds the service from appServiceClient
 * and hands the call and an anonymous IResultInterfaceA to a ServiceResponseA. In success, the
 * first data element is read only when CheckObjectResult accepts the body; a rejected body,
 * failWithError and notFound all go to that method's error callback. A non-null context is needed,
 * since appServiceClient is null without one and the !! throws before any request.
 */
package com.fc5.credi5.model.Repository

import android.content.Context

import com.fc5.credi5.model.Repository.Interfaces.SmsRepository
import com.fc5.credi5.model.Repository.Remote.AppServiceClient
import com.fc5.credi5.model.Repository.Remote.IResultInterfaceA
import com.fc5.credi5.model.Repository.Remote.ISMSService
import com.fc5.credi5.model.Repository.Remote.CheckObjectResult
import com.fc5.credi5.model.Repository.Remote.ServiceResponseA
import com.fc5.credi5.model.Repository.Remote.XWWrapper
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.model.entitys.UserFactory
import com.fc5.credi5.presenter.interfaces.SmsPresenter

import mx.fenvarex.Credi5.model.entitys.SmsCode

import retrofit2.Response

class SmsRepositoryImpl(val smsPresenter : SmsPresenter,val context: Context? = null): SmsRepository {
    private var applicationContext: Context? = context
    /**
     * Shared by activation and password change, whose responses wrap a User.
     */
    private var svcResponse : ServiceResponseA<XWWrapper<User>,User> = ServiceResponseA()
    /**
     * Used only for SMS code requests, whose responses wrap an SmsCode.
     */
    private var svcSmsResponse : ServiceResponseA<XWWrapper<SmsCode>,SmsCode> = ServiceResponseA()
    private var appServiceClient : AppServiceClient? = applicationContext?.let { AppServiceClient(it) }

    override fun ActivateUserWithSms(user: User) {
        svcResponse.GetRequestForObject(appServiceClient?.GetDefaultConnectionWithServices()!!.create(ISMSService::class.java).ActivateUserWithSmsA(user!!),
            object : IResultInterfaceA<XWWrapper<User>> {
                override fun success(body: Response<XWWrapper<User>>) {

                    // A body that CheckObjectResult rejects is treated like a failed call and its
                    // data is not read.
                    if(CheckObjectResult(body.body())){
                        smsPresenter.OnUserActivated(body.body()!!.data.first())
                    }else{
                        // Every error path in this method reports the user that was sent, with no
                        // server or transport message.
                        smsPresenter.OnUserActivatedError(user)
                    }

                }

                override fun failWithError(message: String) {

                    smsPresenter.OnUserActivatedError(user)

                }

                override fun notFound(message: String) {

                    smsPresenter.OnUserActivatedError(user)

                }
            })


    }

    override fun ChangePassword(user: User) {
        svcResponse.GetRequestForObject(appServiceClient?.GetDefaultConnectionWithServices()!!.create(ISMSService::class.java).ChangePasswordA(user!!),
            object : IResultInterfaceA<XWWrapper<User>> {
                override fun success(body: Response<XWWrapper<User>>) {

                    if(CheckObjectResult(body.body())) {
                        smsPresenter.OnPasswordRestarted(body.body()!!.data.first())
                    }else{

                        // Rejected bodies report the server's userMsg, while the transport
                        // failures below report their own message instead.
                        smsPresenter.OnErrorWhenTryRestartPassword(body.body()!!.userMsg)

                    }

                }

                override fun failWithError(message: String) {
                    smsPresenter.OnErrorWhenTryRestartPassword(message)

                }

                override fun notFound(message: String) {

                    smsPresenter.OnErrorWhenTryRestartPassword(message)
                }
            })
    }

    override fun RequestSmsCodeToUser(phone: String) {
        // The phone is the only input, so the request User gets empty strings for the other two
        // arguments.
        var usuario : User = UserFactory.from(phone!!,"","")
        svcSmsResponse.GetRequestForObject(appServiceClient?.GetDefaultConnectionWithServices()!!.create(ISMSService::class.java).RequestSmsForUserA(
            usuario
        ),
            object : IResultInterfaceA<XWWrapper<SmsCode>> {
                override fun success(body: Response<XWWrapper<SmsCode>>) {

                    if(CheckObjectResult(body.body())) {
                        // Hands the first SmsCode from data to the presenter.
                        smsPresenter.OnSmsGettedForUser(body.body()!!.data.first())

                    }else{
                        smsPresenter.OnErrorWhenTryRequestCode(body.body()!!.userMsg)

                    }

                }

                override fun failWithError(message: String) {

                    smsPresenter.OnErrorWhenTryRequestCode(message)

                }

                override fun notFound(message: String) {

                    smsPresenter.OnErrorWhenTryRequestCode(message)
                }
            })
    }

}
