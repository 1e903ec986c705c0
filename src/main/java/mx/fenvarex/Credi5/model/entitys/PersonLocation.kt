/*
 * Holds a postal address in eight mutable strings, none of which has a default value.
 */
package mx.fenvarex.Credi5.model.entitys

data class PersonLocation(
    var country: String,
    var externalNumber: String,
    var internalNumber: String,
    var municipality: String,
    var postalCode: String,
    var state: String,
    var street: String,
    var suburb: String
)
