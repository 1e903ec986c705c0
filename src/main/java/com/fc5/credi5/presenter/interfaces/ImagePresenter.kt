/*
 * Declares how identification and OCR images in an ImageContainer are sent for a user and later
 * looked up. Both send methods declare NoSuchAlgorithmException, so Java callers must handle it.
 */
package com.fc5.credi5.presenter.interfaces

import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User
import java.security.NoSuchAlgorithmException

interface ImagePresenter {
    @Throws(NoSuchAlgorithmException::class)
    fun SendIdentificationImage(container: ImageContainer?, user: User?)

    @Throws(NoSuchAlgorithmException::class)
    fun SendOCRImage(container: ImageContainer?, user: User?)
    fun GetImageIdentification(container: ImageContainer?)
    fun GetOcrVerification(container: ImageContainer?)
}
