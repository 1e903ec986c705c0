/*
 * A warning button that inflates custom_button_warning into itself, fixes its label to ¡Entendido!
 * and reports taps to an optional OnClickedItemButton delegate.
 */
package com.fc5.credi5.views.Components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import mx.fenvarex.Credi5.R

class C5WarningButton : LinearLayout, View.OnClickListener {
    var textView :TextView?=null
    var view: View?=null
    var currentLayout: String? = null
    var delegate: OnClickedItemButton?=null
    @JvmOverloads
    constructor(context: Context,attrs: AttributeSet? = null) : super(context, attrs) {
        val sharedAttribute =
            context.obtainStyledAttributes(attrs,
                R.styleable.C5UICustomButton)
        // With attachToRoot true, inflate returns this view itself, so the click listener below
        // covers the whole button.
        val viewRoot =
            LayoutInflater.from(context).inflate(R.layout.custom_button_warning, this, true)

        view = viewRoot
        textView = viewRoot.findViewById<TextView>(R.id.textButton)!!
        textView!!.text = "¡Entendido!"

        view!!.setOnClickListener(this)
        // The TypedArray has to be recycled after use, which happens here once construction is
        // done.
        sharedAttribute.recycle()
    }
    override fun onClick(p0: View?) {
        // Taps are dropped silently when no delegate is set.
        delegate?.OnClickedButton(this);
    }
}
