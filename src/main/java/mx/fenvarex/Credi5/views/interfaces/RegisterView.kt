/*
 * Callbacks for a registration flow: opening the register screens, submitting user data, CURP and
 * postal code, sending identification images for verification and OCR, checking image status with
 * a provider, and receiving location and bank info. Most members come in pairs, one plain and one
 * taking a RegisterView? first, so an event can be passed along with the view it concerns. Every
 * body is empty, so an implementer overrides only the events it handles and any other call does
 * nothing.
 */
package mx.fenvarex.Credi5.views.interfaces

import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User
import mx.fenvarex.Credi5.model.entitys.BankInfo
import mx.fenvarex.Credi5.model.entitys.ImageProviderResult

public interface RegisterView {

    fun onCreateViewRegisterUser() {}

    fun onCreateViewRegisterUser(registerView: RegisterView?) {}

    fun onCreateViewRegisterImages() {}

    fun onCreateViewRegisterImages(registerView: RegisterView?) {}

    fun onCreateViewRegisterBeneficiary() {}

    /**
     * The beneficiary and provider screens have no overload that takes a view.
     */
    fun onCreateViewRegisterProvider() {}

    fun RegisterUser(user: User?) {}

    fun RegisterUser(registerView: RegisterView?, user: User?) {}

    fun UserNotExists(message: String?) {}

    fun UserNotExists(registerView: RegisterView?, message: String?) {}

    fun RegisterImagesforUser(img64front: String?, img64back: String?, img64selfie: String?, img64location: String?) {}

    /**
     * This overload carries ocr and profile images where the plain one carries selfie and
     * location, so the two image sets are not interchangeable.
     */
    fun RegisterImagesforUser(registerView: RegisterView?, img64front: String?, img64back: String?, img64ocr: String?, img64profile: String?) {}

    fun OnImagesCheckedSucces(message: String?, container: ImageContainer?) {}

    fun OnImagesCheckedSucces(registerView: RegisterView?, message: String?, container: ImageContainer?) {}

    fun ErrorRegisterImages(message: String?) {}

    fun ErrorRegisterImages(registerView: RegisterView?, message: String?) {}

    fun ErrorVerifyUser(message: String?) {}

    fun ErrorVerifyUser(registerView: RegisterView?, message: String?) {}

    fun RegisterCurpForUser(sender: String?, curp: String?) {}

    fun RegisterCurpForUser(registerView: RegisterView?, sender: String?, curp: String?) {}

    fun OnSuccesRegisterViewCurp(sender: String?, user: User?) {}

    fun OnSuccesRegisterViewCurp(registerView: RegisterView?, sender: String?, user: User?) {}

    /**
     * Returns a list of users for a postal code, unlike the CURP callback, which returns a single
     * user.
     */
    fun OnSuccesRegisterPostalCode(sender: String?, user: List<User>?) {}

    fun OnSuccesRegisterPostalCode(registerView: RegisterView?, sender: String?, user: List<User>?) {}

    fun OnErrorVerifyUserData(message: String?) {}

    fun OnErrorVerifyUserData(registerView: RegisterView?, message: String?) {}

    fun OnErrorRegisteringPostalCode(message: String?) {}

    /**
     * Takes a non-null message, unlike most error callbacks here, and has no overload that takes a
     * view.
     */
    fun OnErrorWhenGettingCurp(message: String) {}

    fun ErrorRegisterUser(message: String?) {}

    fun ErrorRegisterUser(registerView: RegisterView?, message: String?) {}

    fun OnErrorUpdatingUser(message: String?) {}

    fun OnErrorUpdatingUser(registerView: RegisterView?, message: String?) {}

    fun CancelRegisterUser() {}

    fun CancelRegisterUser(registerView: RegisterView?) {}

    fun DisplayViewTakeImages() {}

    fun DisplayViewTakeImages(registerView: RegisterView?) {}

    fun OnErrorGettingImagesStatus(message: String?) {}

    fun OnErrorGettingImagesStatus(registerView: RegisterView?, message: String?) {}

    fun RequestLocationForDevice() {}

    fun RequestLocationForDevice(registerView: RegisterView?) {}

    /**
     * Coordinates arrive as Float values; the overload that takes a view uses the full words
     * latitude and longitude for the same values.
     */
    fun OnLocationGetted(latitud: Float, longitud: Float) {}

    fun OnLocationGetted(registerView: RegisterView?, latitude: Float, longitude: Float) {}

    fun RegiserUserSuccess(user: User?) {}

    fun RegiserUserSuccess(registerView: RegisterView?, user: User?) {}

    fun SendImagesToVerififcation(imageContainer: ImageContainer?) {}

    fun SendImagesToVerififcation(registerView: RegisterView?, imageContainer: ImageContainer?) {}

    fun OnErrorWhenChekingImageWithProvider(error: String?) {}

    fun UserAlreadyExists(user: User?) {}

    fun UserAlreadyExists(registerView: RegisterView?, user: User?) {}

    fun WaitingForStatusImages(message: String?) {}

    fun WaitingForStatusImages(registerView: RegisterView?, message: String?) {}

    /**
     * The provider-result callbacks take a non-null ImageProviderResult and have no overload that
     * takes a view.
     */
    fun OnCheckedImageStatusWithProvider(result: ImageProviderResult) {}

    fun OnUserVsProviderMatch(result: ImageProviderResult) {}

    fun OnUserVsProviderNotMatch(result: ImageProviderResult) {}

    fun OnUserVsProviderError(message: String) {}

    fun OnErrorGettingBankName(error: String) {}

    fun OnSuccesImagesOCR(user: User?) {}

    /**
     * This overload takes only the view and drops the user that the plain form carries.
     */
    fun OnSuccesImagesOCR(registerView: RegisterView?) {}

    /**
     * The bank callbacks cover three outcomes: info found, info not found and an error getting the
     * name. Each takes non-null values.
     */
    fun OnBankInfoGetted(bankInfo: BankInfo) {}

    fun OnErrorServiceImagesOCR(error: String) {}

    fun OnUserUpdated(user: User?) {}

    fun OnUserUpdated(registerView: RegisterView?, user: User?) {}

    fun OnBankInfoNotFound(message: String) {}


    /**
     * Exists only in the form that takes a view, with no plain overload.
     */
    fun GetImageStatusForUser(registerView: RegisterView?,user: User?) {}

    fun OnSuccesRegisterIdentificationImages() {}

    fun OnSuccesRegisterIdentificationImages(registerView: RegisterView?) {}




}
