/*
 * Callback that reports a search field and its changed text to a listener.
 */
package com.fc5.credi5.views.Components

interface C5SearchDelegate {
    fun OnSearchDelegateWithText(text: C5UISearchText, textChanged: String)
}
