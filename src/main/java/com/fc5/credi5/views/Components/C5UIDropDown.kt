/*
 * Compound view that pairs a title label with a spinner and takes the title from a styled
 * attribute. Callers supply items through setAdapter and read or set the selected position. Layout
 * changes on the spinner come back here and are reported to an optional delegate.
 */
package com.fc5.credi5.views.Components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import mx.fenvarex.Credi5.R

class C5UIDropDown: LinearLayout, View.OnLayoutChangeListener {

    val spinner: Spinner
    private val title: TextView

    var delegate: IDropDownInterface? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.c5ui_dropdown, this, true)
        title = view.findViewById(R.id.titleView)
        spinner = view.findViewById(R.id.dropDown)
        spinner.addOnLayoutChangeListener(this)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.C5UIDropDown)
        title.text = attributes.getString(0)
        attributes.recycle()
    }

    fun setAdapter(adapter: BaseAdapter) {
        spinner.adapter = adapter
    }

    fun getItemSelected(): Int {
        return spinner.selectedItemPosition
    }

    fun setSelectIndex(index: Int) {
        spinner.setSelection(index)
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (delegate == null) return
        // Runs on every layout pass of the spinner, not only when the selection changes, so the
        // delegate may get the same position several times, or -1 when nothing is selected.
        delegate!!.OnChangeItemSelected(this, getItemSelected())
    }

}
