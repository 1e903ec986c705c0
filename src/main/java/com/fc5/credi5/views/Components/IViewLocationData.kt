/*
 * Callback through which a location form hands search-box text changes to its host.
 */
package com.fc5.credi5.views.Components

interface IViewLocationData {
    fun OnLocationSearch(text : C5UISearchText, value:String);
}
