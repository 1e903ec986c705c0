/*
 * Builds a compound input from an inflated layout holding a title, a text field and a character
 * counter, set up from the C5UIEditText styleable attributes. The view registers itself as both
 * key listener and text watcher on its inner field, so key presses and text changes refresh the
 * "Caracteres" counter and pass the current text to the optional delegate. Key presses are refused
 * once the text reaches maxLength, except delete. Containers read the value by reaching the inner
 * field through getText.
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
import com.google.android.material.textfield.TextInputEditText
import mx.fenvarex.Credi5.R

class C5UIEditTextPassword2(context: Context, attrs: AttributeSet?)
    :LinearLayout(context, attrs), View.OnKeyListener, TextWatcher {

    private val editText: TextInputEditText
    private val titleText: TextView
    private val textCount: TextView
    /**
     * Limit enforced in onKey, read from styleable index 1 and defaulting to 128 when the
     * attribute is absent.
     */
    private val maxLength: Int
    private val minLength: Int

    /**
     * Called with this view and the current text on each key and text callback; while null, those
     * callbacks only refresh the counter.
     */
    var delegate: OnTextChanged2? = null

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.c5ui_edit_password2_layout, this,true)
        titleText = layout.findViewById(R.id.titleText)
        editText = layout.findViewById(R.id.textValue)
        textCount = layout.findViewById(R.id.textCount)

        // Every attribute read happens before recycle further down, after which the array must not
        // be touched.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.C5UIEditText)
        maxLength = attributes.getInteger(1, 128)
        minLength = attributes.getInteger(2, 0)

        textCount.visibility = if (attributes.getBoolean(4, false)) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        editText.setText(attributes.getString(6))
        titleText.setText(attributes.getString(7))

        attributes.getBoolean(0, true)

        textCount.visibility = View.VISIBLE
        textCount.visibility = if(attributes.getBoolean(4, false)){View.VISIBLE} else{View.INVISIBLE}
        editText.hint = attributes.getString(5)
        // Placed as the end (right) compound drawable at its intrinsic size; without it the field
        // has no icon.
        val image = attributes.getDrawable(0)
        if(image != null){
            editText.setCompoundDrawablesWithIntrinsicBounds(null,null, image, null)
        }

        attributes.recycle()

        editText.setOnKeyListener(this)
        editText.addTextChangedListener(this)
    }

    fun setText(text: String){
        editText.setText(text)
    }

    fun setTitle(title: String){
        titleText.setText(title)
    }

    fun getText(): EditText{
        return editText
    }

    fun setTitleWithText(title: String, text: String){
        editText.setText(text)
        titleText.setText(title)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val editText = v as EditText

        // At max length, swallow every key except delete
        if (editText.length() >= maxLength && (event == null || event.keyCode != KeyEvent.KEYCODE_DEL)) {
            // Returning true consumes the key so the field never sees it: with maxLength 128 and
            // 128 characters, a letter key is dropped while KEYCODE_DEL passes through, and a null
            // event is also swallowed.
            return true
        }

        textCount.text = "Caracteres: ${editText.text.toString().length}"
        delegate?.valueChanged(this,editText.text.toString() )
        // Returning false lets the field handle the key normally.
        return false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Runs before the edit is applied, so the count and delegate see the text as it was before
        // the change.
        textCount.text = "Caracteres: ${editText.text.toString().length}"
        delegate?.valueChanged(this, editText.text.toString())
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Runs after the edit is applied, so the count reflects the new text.
        textCount.text = "Caracteres: ${editText.text.toString().length}"
        delegate?.valueChanged(this, editText.text.toString())
    }

    override fun afterTextChanged(s: Editable) {
        // Fires once more after the edit is final, so the delegate gets the finished text again.
        textCount.text = "Caracteres: ${editText.text.toString().length}"
        delegate?.valueChanged(this, editText.text.toString())
    }
}
