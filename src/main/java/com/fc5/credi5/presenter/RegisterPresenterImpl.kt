/*
 * Sits between the registration screen and the registration interactor. Requests from the view are
 * validated or converted here and passed to the interactor. Results the interactor reports come
 * back through the callback overrides, which mostly hand them unchanged to the view. User data is
 * checked with UserVerificator before registration, before an update and after CURP verification,
 * and a failed check goes straight to the view without reaching the interactor. The only state is
 * the view reference and one interactor built per presenter.
 */
package com.fc5.credi5.presenter

import android.content.Context
import android.graphics.Bitmap

import com.fc5.credi5.Utils.appUtils
import com.fc5.credi5.model.Interactors.RegisterInteractorImpl
import com.fc5.credi5.model.Interactors.interfaces.RegisterInteractor
import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.ResultWithMessage
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.model.entitys.UserVerificator
import com.fc5.credi5.presenter.interfaces.RegisterPresenter

import mx.fenvarex.Credi5.model.entitys.BankInfo
import mx.fenvarex.Credi5.model.entitys.ImageProviderResult
import mx.fenvarex.Credi5.views.interfaces.RegisterView

class RegisterPresenterImpl(var registerView: RegisterView, context: Context? = null) : RegisterPresenter {

    /**
     * The interactor is given this presenter, which lets it report results through the callback
     * methods below; it is created once and lives as long as the presenter.
     */
    private val registerInteractor: RegisterInteractor = RegisterInteractorImpl(this, context)

    override fun OnErrorWhenGettingCurp(message: String?) {
        // A null message throws here instead of reaching the view.
        registerView.OnErrorWhenGettingCurp(message!!)
    }

    override fun OnErrorServiceImagesOCR(error: String) {
        registerView.OnErrorServiceImagesOCR(error)
    }

    override fun RegisterUser(user: User?) {
        // A null user throws before validation.
        val verifiedUser: ResultWithMessage = UserVerificator.IsValidUser(user!!)
        // Only a user that passes IsValidUser reaches the interactor; otherwise the verifier's
        // message is shown and nothing is sent.
        if (verifiedUser.result) {
            registerInteractor.RegisterUser(user)
        } else {
            registerView.ErrorRegisterUser(verifiedUser.message)
        }

    }

    override fun GetInfoUserVsProvider(user: User?) {

        registerInteractor.GetInfoUserVsProvider(user)
    }

    override fun OnErrorRegisteringPostalCode(str: String?) {
        registerView.OnErrorRegisteringPostalCode(str)
    }

    override fun UserRegistered(user: User) {
        registerView.RegiserUserSuccess(user)
    }

    override fun ErrorRegisterUser(message: String?) {
        registerView.ErrorRegisterUser(message)
    }

    override fun CancelRegisterUser() {
        registerView.CancelRegisterUser()
    }

    override fun DisplayViewTakeImages() {
        registerView.DisplayViewTakeImages()
    }

    override fun RegisterImagesForUser(frontImage: Bitmap?, backImage: Bitmap?, ocrImage: Bitmap?, profileImage: Bitmap?) {

        // All four bitmaps are required: if any one is null, none is encoded and the view gets a
        // single error message.
        if (frontImage != null && backImage != null && ocrImage != null && profileImage != null) {
            // Each bitmap is turned into a string with appUtils.get64FromBytes, so the view
            // receives four strings in front, back, OCR, profile order.
            val front64: String = appUtils.get64FromBytes(frontImage)
            val back64: String = appUtils.get64FromBytes(backImage)
            val ocr64: String = appUtils.get64FromBytes(ocrImage)
            val profile64: String = appUtils.get64FromBytes(profileImage)
            registerView.RegisterImagesforUser(front64, back64, ocr64, profile64)
        } else {
            registerView.ErrorRegisterImages("No se pudieron registrar las imagenes.")
        }
    }

    override fun SendImagetoVerification(imageContainer: ImageContainer, user: User) {
        // The OCR request gets its own container that keeps only the image and sets the other
        // fields to empty strings and zeros.
        var ocrContainer: ImageContainer = ImageContainer("", "", "", imageContainer!!.image, 0, 0)
        if (user == null){
            registerInteractor.SendImagesToVerification(imageContainer, user)
        }else{
            // When veridocState is 6 the document upload is skipped, but the OCR request below
            // still goes out.
            if (user.veridocState != 6){
                registerInteractor.SendImagesToVerification(imageContainer, user)
            }
        }

        // Runs on every call, after any document upload request.
        registerInteractor.SendImagesToVerificationOCR(ocrContainer, user)
    }

    override fun OnErrorServiceImages(message: String?) {
        registerView.ErrorRegisterImages(message)
    }

    override fun UpdateUserInfo(user: User) {
        // Updates are checked with IsValidUserForUpdate rather than IsValidUser, and a failure
        // goes to OnErrorUpdatingUser instead of ErrorRegisterUser.
        val verifiedUser: ResultWithMessage = UserVerificator.IsValidUserForUpdate(user!!)
        if (verifiedUser.result) {
            registerInteractor.UpdateUserInfo(user)
        } else {
            registerView.OnErrorUpdatingUser(verifiedUser.message)
        }
    }

    override fun ErrorUpdatingUser(message: String) {
        registerView.OnErrorUpdatingUser(message)
    }

    override fun OnSuccesRegisterIdentificationImages() {
        registerView.OnSuccesRegisterIdentificationImages()
    }

    override fun OnSuccesImagesOCR(user: User?) {
        registerView.OnSuccesImagesOCR(user)
    }

    override fun CheckCurpForUser(sender: String?, curp: String?) {
        // Both sender and curp must be non-null; either one being null throws before the
        // interactor is called.
        registerInteractor.CheckCurpForUser(sender!!, curp!!)
    }

    override fun OnSuccesCurpVerification(sender: String?, user: User?) {

        // A successful CURP lookup must still pass IsValidMainUserData before the view treats it
        // as success; a failure shows the verifier's message instead.
        var checkUserData: ResultWithMessage = UserVerificator.IsValidMainUserData(user!!)
        if (checkUserData.result) {
            registerView.OnSuccesRegisterViewCurp(sender, user)
        } else {
            registerView.OnErrorVerifyUserData(checkUserData.message)
        }

    }

    override fun RegisterPostalCodeForUser(sender: String?, user: User?) {
        // Only the sender and the user's postal code go to the interactor; a null sender or user
        // throws first.
        registerInteractor.RegisterPostalCodeForUser(sender!!, user!!.postalCode)
    }


    override fun OnSuccesRegisterPostalCodeForUser(sender: String?, user: List<User?>?) {
        // Null entries are dropped before the list reaches the view; a null list stays null.
        registerView.OnSuccesRegisterPostalCode(sender, user?.filterNotNull())
    }

    override fun RequestLocationForDevice() {
        // Reports a fixed placeholder location instead of querying the device
        OnLocationGetted(2000f, 2000f)

    }

    override fun OnLocationGetted(latitude: Float, longitude: Float) {
        registerView.OnLocationGetted(latitude, longitude)
    }

    override fun CheckUserExists(user: User?) {
        // Asks the interactor whether the user is already registered; UserAlreadyExists and
        // UserNotExists below forward those outcomes to the view.
        registerInteractor.UserAlreadyExists(user!!)
    }

    override fun UserAlreadyExists(user: User?) {
        registerView.UserAlreadyExists(user)
    }

    override fun UserNotExists(message: String?) {
        registerView.UserNotExists(message)
    }

    override fun ErrorVerifyUser(message: String?) {
        registerView.ErrorVerifyUser(message)
    }

    override fun OnUserUpdated(user: User) {
        registerView.OnUserUpdated(user)
    }

    override fun OnErrorGettingImagesStatus(message: String?) {
        registerView.OnErrorGettingImagesStatus(message)

    }

    override fun WaitingForStatusImages(message: String?) {
        registerView.WaitingForStatusImages(message)
    }

    override fun OnImagesCheckedSucces(message: String?, container: ImageContainer?) {
        registerView.OnImagesCheckedSucces(message, container)
    }

    override fun GetImageStatusForUser(user: User?) {
        // A null user throws before the interactor is called.
        registerInteractor.GetImageStatusForUser(user!!)
    }

    override fun CheckImageStatusWithProvider(user: User) {
        registerInteractor.CheckImageStatusWithProvider(user)
    }

    override fun OnCheckedImageStatusWithProvider(result: ImageProviderResult) {
        registerView.OnCheckedImageStatusWithProvider(result)
    }

    override fun OnErrorWhenChekingImageWithProvider(error: String?) {
        registerView.OnErrorWhenChekingImageWithProvider(error)
    }

    override fun OnUserVsProviderMatch(result: ImageProviderResult) {
        registerView.OnUserVsProviderMatch(result)
    }

    override fun OnUserVsProviderError(message: String) {
        registerView.OnUserVsProviderError(message)
    }

    override fun OnUserVsProviderNotMatch(result: ImageProviderResult) {
        registerView.OnUserVsProviderNotMatch(result)
    }

    override fun VerifyCodeWithBank(code: BankInfo) {
        registerInteractor.VerifyCodeWithBank(code)
    }

    override fun OnBankInfoGetted(bankInfo: BankInfo) {
        registerView.OnBankInfoGetted(bankInfo)
    }

    override fun OnBankInfoNotFound(message: String) {
        registerView.OnBankInfoNotFound(message)
    }

    override fun OnErrorGettingBankName(error: String) {
        registerView.OnErrorGettingBankName(error)
    }

}
