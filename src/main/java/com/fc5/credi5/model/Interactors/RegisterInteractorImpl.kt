/*
 * Accepts registration steps from a RegisterPresenter and passes them to a RegisterRepositoryImpl
 * that reports results back to that presenter. Most methods forward a User unchanged. The CURP and
 * postal-code checks instead build a new User that carries only that one field and send it along
 * with the sender string.
 */
package com.fc5.credi5.model.Interactors

import android.content.Context

import com.fc5.credi5.model.Interactors.interfaces.RegisterInteractor
import com.fc5.credi5.model.Repository.Interfaces.RegisterRepository
import com.fc5.credi5.model.Repository.RegisterRepositoryImpl
import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.interfaces.RegisterPresenter

import mx.fenvarex.Credi5.model.entitys.BankInfo

class RegisterInteractorImpl(registerPresenter: RegisterPresenter, context: Context? = null) : RegisterInteractor
{
    // Declared without an initializer and set in the init block below; Kotlin requires that
    // assignment before the property is read.
    var registerPresenter: RegisterPresenter

    init{
        this.registerPresenter = registerPresenter
    }

    // This initializer runs after the init block because it is declared after it, so
    // registerPresenter is already set; moving it above the init block would not compile.
    private val registerRepository: RegisterRepository = RegisterRepositoryImpl(this.registerPresenter, context)


    override fun RegisterUser(user: User) {
        registerRepository.RegisterUser(user)
    }

    override fun GetInfoUserVsProvider(user: User?)
    {
        registerRepository.GetInfoUserVsProvider(user)
    }

    override fun SendImagesToVerification(imageContainer: ImageContainer, user: User) {
        registerRepository.RegisterImagesForUser(imageContainer,user)
    }

    override fun SendImagesToVerificationOCR(imageContainer: ImageContainer, user: User) {
        registerRepository.RegisterImagesForUserOCR(imageContainer,user)
    }

    override fun CheckCurpForUser(sender: String, curp: String) {
        // Only curp is filled in; every other field of this User keeps the default from its
        // constructor.
        val user = User()
        user.curp = curp!!
        registerRepository.GetUserInfoWithCurp(sender,user)
    }

    override fun RegisterPostalCodeForUser(sender: String, postal: String) {
        // Only postalCode is set, following the same pattern as the CURP check above.
        val user = User()
        user.postalCode = postal!!
        registerRepository.GetPostalCodeForUser(sender,user)
    }

    override fun UserAlreadyExists(user: User) {
        registerRepository.UserAlreadyExists(user)
    }

    override fun UpdateUserInfo(user: User) {
        registerRepository.UpdateUserInfo(user)
    }

    override fun GetImageStatusForUser(user: User) {
        registerRepository.GetImageStatusForUser(user!!)
    }

    override fun CheckImageStatusWithProvider(user: User) {
        registerRepository.CheckImageStatusWithProvider(user)
    }

    override fun VerifyCodeWithBank(code: BankInfo) {
        registerRepository.VerifyCodeWithBank(code)
    }
}
