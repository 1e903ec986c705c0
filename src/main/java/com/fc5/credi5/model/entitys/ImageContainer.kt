/*
 * Groups four image strings with an integer global status and an integer id.
 */
package com.fc5.credi5.model.entitys

data class ImageContainer(
    val frontImage : String,
    val backImage: String,
    val faceImage: String,
    val image: String,
    val globalStatus: Int,
    val id: Int,
)
