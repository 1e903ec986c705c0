/*
 * Receives a C5UIEditText and its current text on key events and text changes.
 */
package mx.fenvarex.Credi5.views.Components

interface OnTextChanged {
    fun valueChanged(text: C5UIEditText, value: String)
}
