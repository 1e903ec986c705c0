/*
 * Declares image submission and OCR checks for a User. Both send methods carry @Throws, so Java
 * callers must handle NoSuchAlgorithmException, while GetOcrVerification declares none.
 */
package com.fc5.credi5.model.Interactors.interfaces

import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User

import java.security.NoSuchAlgorithmException

interface ImagesRepository {
    @Throws(NoSuchAlgorithmException::class)
    fun SendIdentificationImage(image: ImageContainer, user: User)
    fun GetOcrVerification(imageContainer: ImageContainer, user: User)

    @Throws(NoSuchAlgorithmException::class)
    fun SendOCRImage(image: ImageContainer, user: User)
}
