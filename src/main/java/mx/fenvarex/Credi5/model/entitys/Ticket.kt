/*
 * Models a ticket as a mutable data class with a default for every field, so an instance can be
 * built empty and filled in later.
 */
package mx.fenvarex.Credi5.model.entitys

/**
 * Latitude and longitude are kept as strings, not numbers.
 */
data class Ticket(
    var id: Int = 0,
    var title: String = "",
    var body: String = "",
    var issue: String = "",
    var realIssue: String = "",
    var realBody: String = "",
    var status: Int = 0,
    var fullName: String = "",
    var phone: String = "",
    var latitude: String = "",
    var longuitude: String = "",
    var isRecurrent: Int = 0,
    var deviceImei: String = "",
    var assignedAgent: String = "",
    var createdDate: String = "",
    var closedDate: String = "",
    var lastUpdate: String = "",
    var data: Int = 0)
