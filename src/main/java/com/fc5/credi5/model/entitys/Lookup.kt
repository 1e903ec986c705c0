/*
 * Mutable lookup entry with a default for every field, so it can also be built with no arguments.
 */
package com.fc5.credi5.model.entitys

data class Lookup(
    var column_name: String = "",
    var isEnabled: Boolean = false,
    var val_large: String = "",
    var val_small: String = "",
    var variable_name: String = ""

)
