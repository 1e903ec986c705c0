/*
 * Shows a list of Credit records as detail rows from layout_credit_paywith, each with amounts,
 * identifier, tenderName and trimmed dates. onBindViewHolder fills a cached ViewHolder for each
 * position. The adapter itself is the click listener on every row and shows a toast on tap.
 */
package com.fc5.credi5.views.Activitys.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.fc5.credi5.model.entitys.Credit

import mx.fenvarex.Credi5.R

class AdapterCreditHistory(var lstCredit: List<Credit>) : RecyclerView.Adapter<AdapterCreditHistory.ViewHolder>(), View.OnClickListener {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var textAmount: TextView
        var textAmountTax: TextView
        var textDate: TextView
        var textAmountTotal: TextView
        var creditPayDay: TextView
        var txtRst: TextView
        var textIdentifier: TextView
        var textCreateDate: TextView
        var textEndDate: TextView
        var tenderName: TextView

        /**
         * Caches the row's ten text views once per holder.
         */
        init {
            textAmount = view.findViewById(R.id.amount_text_value)
            textAmountTax = view.findViewById(R.id.amountWithTax)
            textAmountTotal = view.findViewById(R.id.textAmountTotal)
            textDate = view.findViewById(R.id.payment_date)
            creditPayDay = view.findViewById(R.id.title_row)
            txtRst = view.findViewById(R.id.textRst)
            textIdentifier = view.findViewById(R.id.textIdIdentifier)
            textCreateDate = view.findViewById(R.id.textCreatedDate)
            textEndDate = view.findViewById(R.id.textEndDate)
            tenderName = view.findViewById(R.id.tenderName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_credit_paywith, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.creditPayDay?.text = "Detalle de credito"
        // toInt truncates toward zero, so 1500.75 shows as $1500. The rate and current amount
        // below keep their default string form.
        holder.textAmount?.text = "$${lstCredit[position].amount.toInt()}"
        holder.textAmountTax?.text = "$${lstCredit[position].amountRate}"
        holder.textAmountTotal?.text = "$${lstCredit[position].current_amount}"
        // substring(0, 10) keeps the first ten characters of each date string. A shorter string
        // makes substring throw, so every date field needs at least ten characters.
        holder.textDate?.text = lstCredit[position].last_update.substring(0, 10)
        holder.textIdentifier?.text = lstCredit[position].idCashout
        holder.textCreateDate?.text = "${lstCredit[position].start_date.substring(0, 10)}"
        holder.tenderName?.text = lstCredit[position].tenderName
        holder.textDate?.text = lstCredit[position].payment_date.substring(0, 10)
        holder.textEndDate?.text = lstCredit[position].end_date.substring(0, 10)
        // One listener, this adapter, serves all rows. onClick receives only the tapped view, not
        // the position or the credit.
        holder.itemView.setOnClickListener(this)
    }

    override fun getItemCount() = lstCredit.size

    /**
     * Shows a long toast using the tapped view's context, without reading any credit data.
     */
    override fun onClick(p0: View?) {
        Toast.makeText(p0?.context, "Clicked Itemm", Toast.LENGTH_LONG).show()
    }
}
