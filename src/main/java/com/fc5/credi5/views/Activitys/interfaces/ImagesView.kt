/*
 * Offers user and image-container requests that a view may handle; each method has an empty
 * default, so overriding is optional.
 */
package com.fc5.credi5.views.Activitys.interfaces

import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User

interface ImagesView {
    fun GetInfoUserVsProvider (user: User?) {}
    fun GetImageIdentification (imageContainer: ImageContainer?){}
    fun GetImageOCRResult (imageContainer: ImageContainer?){}

}
