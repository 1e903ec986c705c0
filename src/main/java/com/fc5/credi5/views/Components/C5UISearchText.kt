/*
 * A search box that inflates its layout and takes its title from the XML attributes. It shows a
 * live character count of the entered text. On a button press it passes the current text to an
 * optional delegate. The view registers itself as the TextWatcher of its own EditText, so every
 * edit rewrites the counter. With no delegate set, presses do nothing.
 */
package com.fc5.credi5.views.Components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import mx.fenvarex.Credi5.R

class C5UISearchText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    TextWatcher {

    private val titleText : TextView
    private val button : Button
    private val textSearch : EditText
    private val textCount : TextView
    private val maxLength = 128

    /**
     * Optional receiver of search requests. When it is null, both the button and onSearchClick
     * return without doing anything.
     */
    var delegate : C5SearchDelegate? = null

    init {
        val layoutInflater= LayoutInflater.from(context)
        val view: View = layoutInflater.inflate(R.layout.c5ui_search_text,this,true)

        titleText = view.findViewById(R.id.titleText)
        button = view.findViewById(R.id.searchButton)
        textSearch = view.findViewById(R.id.value)
        textCount = view.findViewById(R.id.textCount)

        // The title comes from index 1 of the styleable array. It is read before recycle, because
        // the TypedArray must not be used after it is recycled.
        val attributes = context.obtainStyledAttributes(attrs,R.styleable.C5UISearchText)

        val text = attributes.getString(1)
        titleText.text = text
        attributes.recycle()
        // With the view as its own watcher, each edit runs beforeTextChanged, onTextChanged and
        // afterTextChanged in that order.
        textSearch.addTextChangedListener(this)
        button.setOnClickListener{
            if(delegate != null){
                // The text is passed as a String taken at click time, so later edits do not change
                // what the delegate received.
                delegate?.OnSearchDelegateWithText(this,textSearch.text.toString())
            }
        }
    }

    companion object {
        /**
         * Does the same thing as a button press, but can be called from outside for any instance.
         */
        fun onSearchClick(text: C5UISearchText, view: View){
            if(text.delegate != null){
                text.delegate!!.OnSearchDelegateWithText(text,text.textSearch.text.toString())
            }
        }
    }

    /**
     * Reads the EditText instead of p0, so this callback shows the old length. For example, with
     * "ab" typed and then "c", it shows 2, and the next two callbacks show 3.
     */
    override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
        textCount.text = "Caracteres: ${textSearch.text.toString().length}"
    }

    override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
        textCount.text = "Caracteres: ${textSearch.text.toString().length}"
    }

    override fun afterTextChanged(p0: Editable) {
        textCount.text = "Caracteres: ${textSearch.text.toString().length}"
    }
}
