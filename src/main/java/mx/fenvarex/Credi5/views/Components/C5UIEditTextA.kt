/*
 * A lighter form of the same compound field. It inflates the same layout and reads the same
 * styleable, but only sets the title and stores the max and min lengths in fields. It attaches no
 * listeners or filter and never updates the counter or extra message. @JvmOverloads produces the
 * one- and two-argument constructors that view inflation and code use.
 */
package mx.fenvarex.Credi5.views.Components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import mx.fenvarex.Credi5.R

class C5UIEditTextA @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var titleText: TextView
    private var editText: EditText
    private var textCount: TextView
    private var maxLength = 128
    private var minLength = 0

    fun getText(): EditText {
        return editText
    }

    init{
        val layoutMain = LayoutInflater.from(context).inflate(R.layout.c5ui_edit_text_layout, this, true)
        titleText = layoutMain.findViewById(R.id.titleText)
        editText = layoutMain.findViewById(R.id.textValue)
        textCount = layoutMain.findViewById(R.id.textCount)

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.C5UIEditText)
        maxLength = styledAttributes.getInteger(1,128);
        // The minimum defaults to 0 here, not the 64 used in C5UIEditText.
        minLength = styledAttributes.getInteger(2,0);
        titleText.text = styledAttributes.getString(7);
        styledAttributes.recycle()
    }
}
