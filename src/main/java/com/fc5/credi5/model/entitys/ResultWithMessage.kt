/*
 * Pairs a boolean outcome with a non-null message string.
 */
package com.fc5.credi5.model.entitys

data class ResultWithMessage(
    val result: Boolean,
    val message: String,
)
