/*
 * Declares user registration, identity-image, postal-code, CURP and profile operations with their
 * result callbacks. Members without a body must be implemented, and those with empty braces may be
 * skipped. UserAlreadyExists, UserNotExists and ErrorVerifyUser each come in two forms: an
 * abstract single-argument form, and an optional overload that also takes a nullable
 * RegisterRepository.
 */
package com.fc5.credi5.model.Repository.Interfaces

import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.entitys.BankInfo

interface RegisterRepository{

    fun RegisterUser (user: User)
    fun UserAlreadyExists (user: User)
    fun UserAlreadyExists (registerRepository: RegisterRepository?, user: User?){}
    fun ErrorVerifyUser(registerRepository: RegisterRepository?, message: String?){}
    fun UserNotExists (responseMessage: String)
    fun UserNotExists (registerRepository: RegisterRepository?, message: String?){}
    fun RegisterImagesForUser (idImages:ImageContainer, user: User)
    fun GetImageStatusForUser(user: User)
    fun ErrorVerifyUser(respomseMesage:String)
    fun RegisterImagesForUserOCR(images: ImageContainer,user: User)
    fun GetPostalCodeForUser(postalCode: String,user: User)
    fun UpdateUserInfo(user: User)
    fun CheckImageStatusWithProvider(user: User?){}
    fun GetUserInfoWithCurp (curp:String, user: User)
    fun GetProfileImageForUser (user: User?){}
    fun VerifyCodeWithBank (code: BankInfo){}
    fun GetInfoUserVsProvider (user: User?){}
}
