/*
 * Lists profile menu entries in a RecyclerView, each an icon and a label from one ItemRow. Binding
 * sets the icon from imageName, parsed as a resource id, and the label from text. It then reports
 * taps on the label or on the whole row to the delegate as an item click at that position.
 */
package com.fc5.credi5.views.Activitys.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.model.entitys.ItemRow
import mx.fenvarex.Credi5.R

class AdapterItemprofile(val lstItem: List<ItemRow>, var delegate:AdapterView.OnItemClickListener): RecyclerView.Adapter<AdapterItemprofile.ViewHolder>(), View.OnClickListener {
    override fun onClick(view: View?) {
        Toast.makeText(view?.context, "Clicked profile", Toast.LENGTH_LONG).show()
    }

    class ViewHolder(v: View): RecyclerView.ViewHolder(v){
        private var v: View
        var imagePath: ImageView = v.findViewById(R.id.image_row)
        var textView: TextView = v.findViewById(R.id.text_row_profile)

        init {
            this.v = v
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterItemprofile.ViewHolder{
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(R.layout.row_item_profile, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: AdapterItemprofile.ViewHolder, position: Int) {
        holder.imagePath?.setImageResource(lstItem[position].imageName.toInt())
        holder.textView?.text = lstItem[position].text
        // Both listeners make the same call: no parent AdapterView, the label view, the position
        // and an id of 0, so a tap anywhere on the row reaches the delegate the same way. They are
        // reset on each bind, so recycled holders report their current position.
        holder.textView.setOnClickListener {
            delegate.onItemClick(null,holder.textView, position,0)
        }
        holder.itemView.setOnClickListener {
            delegate.onItemClick(null,holder.textView, position,0)
        }
    }

    override fun getItemCount(): Int {
        return lstItem.size
    }

    companion object {
        fun onBindViewHolderLambda(instance: AdapterItemprofile, position: Int, v: View?) {
        }
    }
}
