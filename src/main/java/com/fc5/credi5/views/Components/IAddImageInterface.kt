/*
 * Callbacks for an image-taking component. Each of the three delegate-taking overloads defaults to
 * a no-op, so implementers supply only the four plain methods, which receive an integer source.
 */
package com.fc5.credi5.views.Components

import android.widget.ImageView

interface IAddImageInterface {
    fun OnTakedImage(source:Int, image:ImageView, instance : C5UITakeImage)
    fun OnTakedImage(delegate:IAddImageInterface?, source:Int, image:ImageView?, instance : C5UITakeImage?)=Unit
    fun OnImageRemoved(source:Int, image:ImageView, instance : C5UITakeImage)
    fun OnImageRemoved(delegate:IAddImageInterface?, source:Int, image:ImageView?, instance : C5UITakeImage?)=Unit
    fun TakeImage(source:Int)
    fun TakeImage(delegate:IAddImageInterface?, source:Int)=Unit
    fun RemoveImage(source: Int)
}
