/*
 * Pairs an image name string with a text string.
 */
package com.fc5.credi5.model.entitys

data class ItemRow(val imageName: String, val text: String)
