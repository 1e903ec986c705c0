/*
 * Compound button that inflates one of several layouts, chosen by a styled attribute, sets its
 * label, and forwards clicks on the inflated view to a delegate. The constructor reads the
 * attributes once, keeps references to the label and image, and registers itself as the click
 * listener. Callers then assign the delegate and can change the text or reach the image.
 */
package com.fc5.credi5.views.Components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import mx.fenvarex.Credi5.R

class C5UICustomButton : LinearLayout, View.OnClickListener {
    private var view: View? = null
    private var textView: TextView
    private var imageBack: ImageView
    private var currentLayout: String = ""
    var progressBar: ProgressBar? = null

    var delegate: OnClickedItem? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.C5UICustomButton)
        // A missing attribute gives the string "null", which matches no case, so the default
        // layout is used.
        currentLayout = attr.getString(0).toString()
        if (currentLayout == "negative") {
            view = LayoutInflater.from(context)
                .inflate(R.layout.custom_button_negative, this, true)
        } else if (currentLayout == "positive") {
            view = LayoutInflater.from(context)
                .inflate(R.layout.custom_button, this, true)
        } else if (currentLayout == "info") {
            view = LayoutInflater.from(context)
                .inflate(R.layout.button_info, this, true)
            // Only the info layout sets progressBar; with every other layout it stays null.
            progressBar = view!!.findViewById(R.id.progressBar)
        } else {
            view = LayoutInflater.from(context)
                .inflate(R.layout.custom_button, this, true)
        }
        textView = view!!.findViewById(R.id.buttonText)
        imageBack = view!!.findViewById(R.id.imageView)
        val text = attr.getString(2)
        // Falls back to "Continuar" when the attribute is absent.
        textView.text = if (text != null) text else "Continuar"
        attr.recycle()
        view!!.setOnClickListener(this)
    }

    fun setButtonText(word: String) {
        textView.text = word
    }

    fun getImage(): ImageView? {
        return imageBack
    }

    override fun onClick(v: View?) {
        if (delegate != null) {
            delegate!!.OnClickedButton(this)
        }
    }

}
