/*
 * Value-change callback for C5UIEditTextPassword fields; the location form implements a same-named
 * interface from another package, not this one.
 */
package com.fc5.credi5.views.Components

interface OnTextChanged {
    fun valueChanged(text: C5UIEditTextPassword, value:String );
}
