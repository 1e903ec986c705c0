/*
 * Lists Credit rows in a RecyclerView. For each credit it shows the capital, the interest over its
 * days, the total to pay, and the difference from a second total built the same way from fixed
 * numbers. Each bind recomputes these figures from the credit, and the holder caches nothing.
 */
package com.fc5.credi5.views.Activitys.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.model.entitys.Credit
import mx.fenvarex.Credi5.R

class AdapterCreditTax(var lstCredit: List<Credit>): RecyclerView.Adapter<AdapterCreditTax.ViewHolder>(){
    class ViewHolder(v: View): RecyclerView.ViewHolder(v){
        var capitalAmount: TextView = v.findViewById(R.id.textAmount)
        var capitalAmountwithTax: TextView = v.findViewById(R.id.textTaxAmount)
        var payAmount: TextView = v.findViewById(R.id.textPayAmount)
        var amountSave: TextView = v.findViewById(R.id.textAmountSave)
        var titleRow: TextView = v.findViewById(R.id.textTitleRow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterCreditTax.ViewHolder{
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(R.layout.row_cell_amount, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return lstCredit.size
    }

    override fun onBindViewHolder(holder: AdapterCreditTax.ViewHolder, position: Int) {
        // Interest is amount times tax percent per day, times ndays. For example, amount 1000, tax
        // 2 and ndays 15 give 20 per day, 300 of interest and a total of 1300.
        val totalAmount = lstCredit[position].amount + ((lstCredit[position].amount * lstCredit[position].tax )/100)*lstCredit[position].ndays
        holder.capitalAmountwithTax.text = "$ "+ (totalAmount - lstCredit[position].amount)
        holder.capitalAmount.text = "$ "+ lstCredit[position].amount
        holder.payAmount.text = "$ " + totalAmount
        // Uses the same formula with 3 and 61 in place of tax and ndays. For amount 1000 it gives
        // 2830, so the saved amount shown is 1530.
        val bank = lstCredit[position].amount + ((lstCredit[position].amount * 3 )/100)*61
        val saveAmount = bank - totalAmount
        holder.amountSave.text = "$ "+ saveAmount
        holder.titleRow.text = "Dia ${lstCredit[position].ndays} "
    }
}
