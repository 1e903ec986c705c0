/*
 * Declares the user registration flow: postal code, CURP verification, ID, OCR and profile images,
 * image status and provider comparison, device location, bank lookup, and creating or updating the
 * user. Each request has callbacks for success and error. Many callbacks appear twice, once with a
 * leading RegisterPresenter parameter and an empty default body and once abstract. Implementers
 * must provide the abstract ones and may override the others. Methods with empty default bodies,
 * such as the provider and bank checks, need no override.
 */
package com.fc5.credi5.presenter.interfaces

import android.graphics.Bitmap
import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User
import mx.fenvarex.Credi5.model.entitys.BankInfo
import mx.fenvarex.Credi5.model.entitys.ImageProviderResult

interface RegisterPresenter {
    //GEtPostalCodeInfo
    fun RegisterPostalCodeForUser(sender: String?, user: User?)
    fun OnSuccesRegisterPostalCodeForUser(sender: String?, users: List<User?>?)
    fun OnErrorRegisteringPostalCode(error: String?){

    }
    //GetImageStatus
    fun GetImageStatusForUser(registerPresenter: RegisterPresenter?,user: User?){

    }
    fun GetImageStatusForUser(user: User?)
    fun WaitingForStatusImages(registerPresenter: RegisterPresenter?,message:String?){

    }
    fun WaitingForStatusImages(msg: String?)
    fun OnImagesCheckedSucces(registerPresenter: RegisterPresenter?,message:String?, container:ImageContainer?){

    }
    fun OnImagesCheckedSucces(msg: String?, container: ImageContainer?)
    fun OnErrorGettingImagesStatus(registerPresenter: RegisterPresenter?,message:String?){

    }
    //TakePictures
    fun DisplayViewTakeImages()
    //RegisterImages
    fun RegisterImagesForUser(
        frontImage: Bitmap?,
        backImage: Bitmap?,
        ocrImage: Bitmap?,
        profileImage: Bitmap?
    )
    fun OnSuccesRegisterIdentificationImages()
    fun OnSuccesImagesOCR(user: User?)
    fun OnErrorServiceImages(msg:String?)
    fun OnErrorServiceImagesOCR(error: String) {}
    //GetLocation for user

    fun RequestLocationForDevice(registerPresenter: RegisterPresenter?){

    }
    fun OnLocationGetted(registerPresenter: RegisterPresenter?,latitude:Float,longitude:Float){

    }

    fun RequestLocationForDevice()
    fun OnLocationGetted(latitud: Float, longitud: Float)
    fun CheckUserExists(registerPresenter: RegisterPresenter?,user: User?){
    }

    fun UserRegistered(user:User)
    fun ErrorRegisterUser(msg:String?)
    fun RegisterUser(user: User?)
    fun CheckUserExists(user: User?)
    fun UpdateUserInfo(user: User)
    fun OnErrorWhenGettingCurp(message: String?) {}
    fun UserNotExists(registerPresenter: RegisterPresenter?,message:String?){}
    fun UserNotExists(error:String?)
    fun UserAlreadyExists(registerPresenter: RegisterPresenter?,user: User?){}
    fun UserAlreadyExists(user: User?)
    fun OnUserUpdated(registerPresenter: RegisterPresenter?,user:User?){}

    fun OnUserUpdated(user:User)
    fun ErrorUpdatingUser(error:String)
    /**
     * Both this request and its success callback take a sender string, like the postal code pair
     * at the top.
     */
    fun CheckCurpForUser(sender: String?, curp: String?)
    fun OnSuccesCurpVerification(sender: String?, user: User?)
    fun ErrorVerifyUser(registerPresenter: RegisterPresenter?,message:String?){}
    fun ErrorVerifyUser(error:String?)

    fun CancelRegisterUser()
    fun GetInfoUserVsProvider(user:User?){}

     /**
      * Provider comparison results arrive as a match, a no-match or an error, and all three have
      * empty default bodies.
      */
     fun OnUserVsProviderMatch(result: ImageProviderResult){}
     fun OnUserVsProviderNotMatch(result: ImageProviderResult){}
     fun OnUserVsProviderError(message: String){}
    /**
     * Takes a BankInfo and answers with a found BankInfo, a not-found message, or
     * OnErrorGettingBankName.
     */
    fun VerifyCodeWithBank(code: BankInfo){}
    fun OnBankInfoGetted(bankInfo : BankInfo){}
    fun OnBankInfoNotFound(message: String){}
    fun OnErrorWhenChekingImageWithProvider(error: String?){}

    fun OnCheckedImageStatusWithProvider(result: ImageProviderResult){}
    fun OnErrorGettingImagesStatus(msg:String?)
    fun SendImagetoVerification(image: ImageContainer, user: User)
    fun OnErrorGettingBankName(error:String){}
    fun OnImageProfileGetted(image:ImageContainer){}
    fun OnErrorGettingImageProfile(message:String){}
    fun OnImageProfileNotFound(message: String){}
    fun CheckImageStatusWithProvider(user: User){}
}
