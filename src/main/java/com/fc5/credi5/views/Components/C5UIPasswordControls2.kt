/*
 * Wraps two C5UIEditTextPassword2 views, a password and its confirmation, inflated from a layout.
 * It compares or returns their text by reaching each inner field through getText. Counting and the
 * length limit happen inside each child, and the listener callbacks here carry no behavior.
 */
package com.fc5.credi5.views.Components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import mx.fenvarex.Credi5.R

class C5UIPasswordControls2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    :LinearLayout(context, attrs), View.OnKeyListener, TextWatcher {

    private val password: C5UIEditTextPassword2
    private val confirmPassword: C5UIEditTextPassword2
    private var countLength: TextView? = null
    private var countRepeatLength: TextView? = null

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.c5_password_validator2, this,true)

        password =  layout.findViewById(R.id.textPassword)
        confirmPassword = layout.findViewById(R.id.textRepeatPassword)

        // Registered on the child containers themselves rather than their inner fields, and onKey
        // below returns false.
        password.setOnKeyListener(this)
        confirmPassword.setOnKeyListener(this)
    }

    fun checkPassword(): Boolean{
        // Exact comparison of the two inner fields' text; two empty entries count as matching.
        return password.getText().text.toString() == confirmPassword.getText().text.toString()
    }

    fun getPassword(): String{
        return password.getText().text.toString()
    }

    fun getConfirmPassword(): String{
        return confirmPassword.getText().text.toString()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false lets key handling continue as if no listener were set.
        return false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }
}
