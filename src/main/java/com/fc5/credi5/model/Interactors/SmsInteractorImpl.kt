/*
 * Forwards SMS code requests, account activation and password changes to an SmsRepositoryImpl
 * built with the given presenter and context, which reports results through that presenter.
 */
package com.fc5.credi5.model.Interactors

import android.content.Context

import com.fc5.credi5.model.Interactors.interfaces.SmsInteractor
import com.fc5.credi5.model.Repository.Interfaces.SmsRepository
import com.fc5.credi5.model.Repository.SmsRepositoryImpl
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.interfaces.SmsPresenter

class SmsInteractorImpl(smsPresenter: SmsPresenter?, val context: Context? =null) : SmsInteractor {

    /**
     * The presenter parameter is nullable, but a null presenter throws NullPointerException while
     * the object is being constructed.
     */
    private val smsRepository: SmsRepository = SmsRepositoryImpl(smsPresenter!!,context)

    override fun RequestSmsToUser(phone: String) {
        smsRepository.RequestSmsCodeToUser(phone)
    }

    override fun ActivateUserWithSms(user: User) {

        smsRepository.ActivateUserWithSms(user)
    }

    override fun ChangePassword(user: User) {
        smsRepository.ChangePassword(user)
    }
}
