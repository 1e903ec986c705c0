package com.fc5.credi5.model.entitys

/**
 * Here message holds a Boolean, while result holds the String.
 */
data class ResultWithMessage(
    val message: Boolean,
    val result: String,
)
