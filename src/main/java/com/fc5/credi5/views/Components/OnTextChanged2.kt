/*
 * Same callback shape as OnTextChanged, but typed for C5UIEditTextPassword2 fields.
 */
package com.fc5.credi5.views.Components

interface OnTextChanged2 {
    fun valueChanged(text: C5UIEditTextPassword2, value:String );
}
