/*
 * Shows a list of Credit rows in a RecyclerView, one row_credit_amount row per credit.
 * onCreateViewHolder inflates the row, and the ViewHolder looks up its five text views once.
 * onBindViewHolder then fills them from the credit at that position: a title naming its pay day,
 * and the amount, the tax and their sum, each prefixed with "$".
 */
package com.fc5.credi5.views.Activitys.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fc5.credi5.model.entitys.Credit
import mx.fenvarex.Credi5.R

/**
 * The row count follows lstCredit's size. A new list assigned here appears only after the
 * RecyclerView is told that the data changed.
 */
class AdapterCreditNew(var lstCredit: List<Credit>): RecyclerView.Adapter<AdapterCreditNew.ViewHolder>(){
    class ViewHolder(v: View): RecyclerView.ViewHolder(v){
        var textAmount: TextView = v.findViewById(R.id.amount_text_value)
        var textAmountTax: TextView = v.findViewById(R.id.amountWithTax)
        var tax: TextView = v.findViewById(R.id.taxAmount)
        var textAmountTotal: TextView = v.findViewById(R.id.textAmountTotal)
        var creditPayDay: TextView = v.findViewById(R.id.title_row)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterCreditNew.ViewHolder{
        val inflatedView: View = LayoutInflater.from(parent.context).inflate(R.layout.row_credit_amount, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return lstCredit.size
    }

    override fun onBindViewHolder(holder: AdapterCreditNew.ViewHolder, position: Int) {
        holder.creditPayDay?.text = "Detalle de prestamos pagando el día (${lstCredit[position].dayOfPay})"
        holder.textAmountTax?.text = "$"+ lstCredit[position].tax.toString()
        holder.textAmount?.text = "$"+ lstCredit[position].amount.toString()
        // The sum is parenthesised so it is added as numbers before joining the "$": amount 500.5
        // and tax 75 show "$575.5", as the two lines above show them.
        holder.textAmountTotal?.text = "$"+ (lstCredit[position].amount + lstCredit[position].tax)
    }
}
