/*
 * Next, back and finish callbacks that name the IFragment raising them; the overloads that also
 * take a delegate default to doing nothing.
 */
package com.fc5.credi5.views.Activitys.Adapters.interfaces

interface IFragmentUpdateDelegate {

    fun OnClickedNext(source: IFragment)

    fun OnClickedNext(delegate: IFragmentUpdateDelegate, source: IFragment){
    }

    fun OnClickedBack(source: IFragment)

    fun OnClickedBack(delegate: IFragmentUpdateDelegate, source: IFragment){

    }

    fun OnClickedFinish(source: IFragment)

    fun OnClickedFinish(delegate: IFragmentUpdateDelegate, source: IFragment){
    }

}
