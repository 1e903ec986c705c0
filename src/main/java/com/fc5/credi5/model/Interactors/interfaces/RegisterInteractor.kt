/*
 * Declares registration steps: postal code and curp checks keyed by a sender string, user creation
 * and update, existence checks, image verification and its status, provider comparison and bank
 * code verification. Members with empty bodies do nothing unless an implementer overrides them.
 */
package com.fc5.credi5.model.Interactors.interfaces

import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.entitys.BankInfo

interface RegisterInteractor {
    fun RegisterPostalCodeForUser(sender: String, postalCode :String) : Unit
    fun RegisterUser(user: User) : Unit
    fun CheckCurpForUser(sender: String, curp :String) : Unit
    fun SendImagesToVerification(image: ImageContainer,user : User) : Unit
    fun SendImagesToVerificationOCR(image: ImageContainer,user : User) : Unit
    fun UpdateUserInfo(user: User) : Unit
    fun UserAlreadyExists(user: User) : Unit
    fun GetImageStatusForUser(user : User) : Unit
    /**
     * Nullable overload whose default body ignores both arguments.
     */
    fun GetImageStatusForUser(registerInteractor: RegisterInteractor?,user : User?) {}
    fun GetInfoUserVsProvider(user : User?) {}
    fun CheckImageStatusWithProvider(user : User){}
    fun VerifyCodeWithBank(code: BankInfo){}
}
