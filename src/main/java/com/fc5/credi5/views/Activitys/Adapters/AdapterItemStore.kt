/*
 * Shows store images in a RecyclerView, each taken from an ItemRow whose imageName holds the
 * drawable resource id as a number. A click on a row is passed to the companion function with the
 * adapter, the position and the row view.
 */
package com.fc5.credi5.views.Activitys.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.model.entitys.ItemRow
import mx.fenvarex.Credi5.R

class AdapterItemStore(val lstItem: List<ItemRow>, var delegate: AdapterView.OnItemClickListener): RecyclerView.Adapter<AdapterItemStore.ViewHolder>() {

    class ViewHolder(v: View): RecyclerView.ViewHolder(v){
        var v: View
        var imagePath: ImageView = v.findViewById(R.id.imgStore)

        init {
            this.v = v
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterItemStore.ViewHolder{
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(R.layout.row_item_card, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: AdapterItemStore.ViewHolder, position: Int) {
        holder.imagePath?.setImageResource(lstItem[position].imageName.toInt())
        // Setting the listener on every bind replaces the one left by an earlier bind of a
        // recycled holder, so the captured position is that of the current row.
        holder.v.setOnClickListener {
            onBindViewHolderLambda(this, position, holder.v)
        }
    }

    override fun getItemCount(): Int {
        return lstItem.size
    }

    companion object {
        fun onBindViewHolderLambda(store: AdapterItemStore, position: Int, v: View?) {
        }
    }

}
