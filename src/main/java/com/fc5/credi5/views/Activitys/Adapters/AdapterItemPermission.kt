/*
 * Shows permission rows in a RecyclerView, each made of an icon and a description from one
 * ItemRow. Holders look up their views when created, and binding sets both views from the row at
 * that position.
 */
package com.fc5.credi5.views.Activitys.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.model.entitys.ItemRow
import mx.fenvarex.Credi5.R

class AdapterItemPermission(val lstItem: List<ItemRow>): RecyclerView.Adapter<AdapterItemPermission.ViewHolder>() {
    class ViewHolder(v: View): RecyclerView.ViewHolder(v){
        var v: View
        var imagePath: ImageView = v.findViewById(R.id.imagePermission)
        var textView: TextView = v.findViewById(R.id.textPermissionDescription)

        init {
            this.v = v
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterItemPermission.ViewHolder{
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_permission_item, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return lstItem.size
    }

    override fun onBindViewHolder(holder: AdapterItemPermission.ViewHolder, position: Int) {
        // The icon's resource id is parsed from the row's text field, so text must hold a decimal
        // integer or toInt throws NumberFormatException. The description comes from imageName.
        holder.imagePath?.setImageResource(lstItem[position].text.toInt())
        holder.textView?.text = lstItem[position].imageName
    }
}
