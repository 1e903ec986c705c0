/*
 * Dropdown selection callback; the overload taking a delegate defaults to a no-op, so only the
 * two-argument form must be implemented.
 */
package com.fc5.credi5.views.Components

interface IDropDownInterface {
    fun OnChangeItemSelected(source:C5UIDropDown?, index : Int)
    fun OnChangeItemSelected(delegate:IDropDownInterface?, source:C5UIDropDown?, index : Int)= Unit
}
