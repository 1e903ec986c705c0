/*
 * Contract for receiving the code chosen on an authorization sheet.
 */
package com.fc5.credi5.views.Activitys.Fragments

interface AuthInterface {
    fun OnClickedAuthorizationButton(code: String)
}
