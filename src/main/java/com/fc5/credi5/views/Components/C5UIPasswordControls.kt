/*
 * Pairs a password field with a confirmation field from an inflated layout, each with its own
 * "Caracteres" counter. This view listens to keys and text changes on both fields. A key event
 * refreshes only the counter of the field that produced it. Each text watcher callback refreshes
 * both counters, since the shared watcher is not told which field changed. Callers compare the two
 * entries with checkPassword and read them through the getters, and no length limit is applied.
 */
package com.fc5.credi5.views.Components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import mx.fenvarex.Credi5.R

class C5UIPasswordControls @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null )
    :LinearLayout(context, attrs), View.OnKeyListener, TextWatcher {

    private val password: EditText
    private val confirmPassword: EditText
    private val countLength: TextView
    private val countRepeatLength: TextView

    init{
        val layout = LayoutInflater.from(context).inflate(R.layout.c5ui_password_validator, this,true)
        password =  layout.findViewById(R.id.textPassword)
        confirmPassword = layout.findViewById(R.id.textRepeatPassword)
        countLength = layout.findViewById(R.id.countPassword)
        countRepeatLength = layout.findViewById(R.id.countRepeatPassword)

        // One listener serves both fields, so onKey must work out which field the event came from.
        password.setOnKeyListener(this)
        confirmPassword.setOnKeyListener(this)
        password.addTextChangedListener(this)
        confirmPassword.addTextChangedListener(this)

        // Assigned in code after inflation, so these hints replace any hint set in the layout.
        password.hint = "Contraseña"
        confirmPassword.hint = "Confirmar contraseña"
    }

    /**
     * Exact, case-sensitive string comparison; two empty fields count as matching.
     */
    fun checkPassword(): Boolean{
       return password.text.toString() == confirmPassword.text.toString()
    }

    fun getPassword(): String{
        return password.text.toString()
    }

    fun getConfirmPassword(): String{
        return confirmPassword.text.toString()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val editText = v as EditText

        // The source field is told apart by view id: a key on the confirmation field updates only
        // countRepeatLength.
        if(editText.id == password.id){
            countLength.text = "Caracteres: ${editText.text.toString().length}"
        }
        if(editText.id == confirmPassword.id){
            countRepeatLength.text = "Caracteres: ${editText.text.toString().length}"
        }
        // Returning false leaves the key for the field to handle normally.
        return false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Both counters are recomputed from current text; here the field being edited still
        // reports its old length.
        countLength.text = "Caracteres: ${password.text.toString().length}"
        countRepeatLength.text = "Caracteres: ${confirmPassword.text.toString().length}"
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        countLength.text = "Caracteres: ${password.text.toString().length}"
        countRepeatLength.text = "Caracteres: ${confirmPassword.text.toString().length}"
    }

    override fun afterTextChanged(s: Editable) {
        countLength.text = "Caracteres: ${password.text.toString().length}"
        countRepeatLength.text = "Caracteres: ${confirmPassword.text.toString().length}"
    }
}
