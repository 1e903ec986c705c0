/*
 * Passes identification and OCR image uploads from the screen to an ImagesRepositoryImpl, which
 * receives this presenter so it can call back, and hands the two Get* results to the ImagesView.
 * Both send methods throw NullPointerException on a null image or user, and they declare
 * NoSuchAlgorithmException so Java callers must handle it if the repository throws it.
 */
package com.fc5.credi5.presenter

import com.fc5.credi5.model.Interactors.ImagesRepositoryImpl
import com.fc5.credi5.model.Interactors.interfaces.ImagesRepository
import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.interfaces.ImagePresenter
import com.fc5.credi5.views.Activitys.interfaces.ImagesView

import java.security.NoSuchAlgorithmException

class ImagePresenterImpl(imagesView: ImagesView) : ImagePresenter
{
    var imageRepostory : ImagesRepository = ImagesRepositoryImpl(this)
    var imagesView : ImagesView = imagesView

    @Throws(NoSuchAlgorithmException::class)
    override fun SendIdentificationImage(imageData: ImageContainer?, user: User?) {
        imageRepostory.SendIdentificationImage(imageData!!, user!!)
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun SendOCRImage(imageData: ImageContainer?, user: User?) {
        imageRepostory.SendOCRImage(imageData!!, user!!)
    }

    override fun GetOcrVerification(imageIdentifier: ImageContainer?) {
        imagesView.GetImageOCRResult(imageIdentifier)
    }

    override fun GetImageIdentification(imageIdentifier: ImageContainer?) {
        imagesView.GetImageIdentification(imageIdentifier)
    }
}
