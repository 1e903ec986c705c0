/*
 * Holds the result of an image check as plain strings, each defaulting to empty, so it can be
 * built with no arguments and filled in later.
 */
package mx.fenvarex.Credi5.model.entitys

data class ImageProviderResult (
    var status : String = "",
    var globalResult : String = "",
    var globalResultDescription : String = "",
    var id :String = "",
    var uuid : String = "",
    var resultCode : String = "",
    var msg : String = "")
