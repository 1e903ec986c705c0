/*
 * Selection callbacks that CountryAdapter calls in their abstract forms; the overloads taking an
 * IItemSelected default to doing nothing.
 */
package com.fc5.credi5.views.Activitys.Adapters.interfaces

interface IItemSelected {
     fun OnNothingSelected()

     fun OnNothingSelected(iItemSelected: IItemSelected?){
    }

    fun OnItemSelected(position:Int, key:String, source:String)

    fun OnItemSelected(iItemSelected: IItemSelected?, index:Int, text:String?, source:String?){
    }
}
