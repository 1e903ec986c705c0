/*
 * Shows User entries by their suburb in both the closed view and the drop-down list of an
 * AdapterView. The adapter is also its own selection listener: it forwards each selection to the
 * IItemSelected delegate with the position, the suburb text and the source string given at
 * construction.
 */
package com.fc5.credi5.views.Activitys.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.views.Activitys.Adapters.interfaces.IItemSelected
import mx.fenvarex.Credi5.R

/**
 * context and objects must not be null, since a null for either throws at construction.
 */
class CountryAdapter(context: Context?, resource: Int, objects:MutableList<User>?, iSelected:IItemSelected, src:String) : ArrayAdapter<User>(context!!, resource , objects!!), AdapterView.OnItemSelectedListener {
    private val layoutInflater: LayoutInflater
    private val source:String;
    private var delegate:IItemSelected
    init {
        this.delegate = iSelected
        this.source = src;
        layoutInflater = LayoutInflater.from(context)

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view:View = layoutInflater.inflate(R.layout.drop_item_country, null, true)
        val item = getItem(position)
        val textView:TextView = view.findViewById<TextView>(R.id.text_drop)
        if (item != null) {
            textView.text  = item.suburb
        }



        return view;
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view:View? = convertView;
        // Reuses the recycled view when one is passed and inflates a new one only when none
        // exists.
        if( view == null){
           view = layoutInflater.inflate(R.layout.drop_item_country, parent, false);
        }
         val item = getItem(position);

        val textView:TextView= view!!.findViewById<TextView>(R.id.text_drop)
        if (item != null) {
            textView.text  = item.suburb
        }
        return view;
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // Only non-null items are reported, so a null entry sends nothing to the delegate.
        if( getItem(position) != null){
            this.delegate.OnItemSelected(position, getItem(position)!!.suburb,source)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        delegate.OnNothingSelected()
    }


}
