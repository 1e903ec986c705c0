/*
 * Compound password field made of a title, an edit box and a character counter, all set up from
 * styled attributes. The secondary constructor inflates the layout, then registers this object as
 * both key listener and text watcher on the edit box. Each keystroke and text change refreshes the
 * counter and passes the current text to an optional delegate. Key events are refused once the
 * length reaches the configured maximum.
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

class C5UIEditTextPassword: LinearLayout, TextWatcher, View.OnKeyListener {

    /**
     * These are assigned by C5UIEditTextPassword(context, attrs), which the constructor calls.
     */
    private lateinit var titleText: TextView
    private lateinit var editText: EditText
    private lateinit var textCount: TextView

    private var maxLength: Int = 0
    private var minLength: Int = 0

    var delegate: OnTextChanged? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs) {
        C5UIEditTextPassword(context, attrs)
    }

    // Inflates the layout and reads the attributes.
    fun C5UIEditTextPassword(context: Context, attrs: AttributeSet?) {

        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.c5ui_edit_password_layout, this, true)

        titleText = view.findViewById(R.id.titleText)
        editText = view.findViewById(R.id.textValue)
        textCount = view.findViewById(R.id.textCount)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.C5UIEditText)
        // The maximum defaults to 128 when the attribute is not set; only onKey enforces it.
        maxLength = attributes.getInteger(1, 128)
        minLength = attributes.getInteger(2, 0)
        editText.setText(attributes.getString(8))
        titleText.text = attributes.getString(6)
        textCount.visibility = if (attributes.getBoolean(4, true)) { View.VISIBLE } else { View.GONE }
        editText.hint = attributes.getString(3)
        // An optional drawable is placed on the right side of the edit box.
        attributes.getDrawable(0)?.let {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
        }
        attributes.recycle()

        editText.setOnKeyListener(this)
        editText.addTextChangedListener(this)

    }

    fun getText(): EditText {
        return editText
    }

    fun setText(text: String) { editText.setText(text) }

    fun setTitle(title: String) { titleText.text = title }

    fun setTitleWithText(title: String, text: String) {
        editText.setText(text)
        titleText.text = title
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

        val editText = v as EditText

        // Consumes any non-delete key once the limit is reached. With a maximum of 10 and 10
        // characters typed, a letter key returns true and never reaches the edit box, while delete
        // still passes.
        if (editText.length() >= maxLength && (event == null || event.keyCode != KeyEvent.KEYCODE_DEL)) {
            return true;
        }

        textCount.text = "Caracteres: ${editText.text.toString().length}"
        delegate?.valueChanged(this, editText.text.toString())

        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Runs before the edit is applied, so the counter and delegate see the old text here. The
        // two callbacks below then report the new text, so the delegate gets several calls for
        // each change.
        textCount.text = "Caracteres: ${editText.text.toString().length}"
        delegate?.valueChanged(this, editText.text.toString())
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        textCount.text = "Caracteres: ${editText.text.toString().length}"
        delegate?.valueChanged(this, editText.text.toString())
    }

    override fun afterTextChanged(s: Editable?) {
        textCount.text = "Caracteres: ${editText.text.toString().length}"
        delegate?.valueChanged(this, editText.text.toString())
    }


}
