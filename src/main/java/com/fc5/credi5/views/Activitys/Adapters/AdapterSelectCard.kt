/*
 * Backs a RecyclerView with a list of Credit entries and inflates card_layout for each row it
 * creates. The row count is the size of whatever list lstCredit holds at the time of the call.
 */
package com.fc5.credi5.views.Activitys.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.model.entitys.Credit
import mx.fenvarex.Credi5.R

class AdapterSelectCard(
    var lstCredit: List<Credit>
): RecyclerView.Adapter<AdapterSelectCard.ViewHolder>() {


    class ViewHolder(view : View) : RecyclerView.ViewHolder(view){


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The third argument is false because RecyclerView attaches the row itself; the parent is
        // passed only for its layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return lstCredit.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        TODO("Not yet implemented")
    }
}
