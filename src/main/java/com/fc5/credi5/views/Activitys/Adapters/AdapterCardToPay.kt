/*
 * Shows a list of Card entities as rows inflated from card_layout, each with number, holder, bank
 * and month/year expiry. onCreateViewHolder inflates a row and ViewHolder caches its views.
 * onBindViewHolder fills them for a position and sends a tap on the row's pay area to the delegate
 * with that card.
 */
package com.fc5.credi5.views.Activitys.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.views.Activitys.Adapters.interfaces.ICardPayButton

import mx.fenvarex.Credi5.R

class AdapterCardToPay(var lstCards: List<Card>, del: ICardPayButton) : RecyclerView.Adapter<AdapterCardToPay.ViewHolder>() {

    var delegate: ICardPayButton? = del

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var cardNumber: TextView
        var cardPropietary: TextView
        var expDate: TextView
        var bankName: TextView
        var payWithCard: LinearLayout

        /**
         * Looks up the child views once per holder so each rebind reuses them instead of searching
         * the layout again.
         */
        init {
            cardNumber = view.findViewById(R.id.cardNumber)
            cardPropietary = view.findViewById(R.id.cardPropietary)
            expDate = view.findViewById(R.id.cardDate)
            bankName = view.findViewById(R.id.cardBank)
            payWithCard = view.findViewById(R.id.payWithCardSelected)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = lstCards.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.cardNumber.text = lstCards[position].card_number
        holder.cardPropietary.text = lstCards[position].holder_name
        holder.bankName.text = lstCards[position].bank_name
        // Joins month and year with a slash in their stored form, without padding or other
        // formatting.
        holder.expDate.text = "${lstCards[position].expiration_month}/${lstCards[position].expiration_year}"
        // The listener is replaced on every bind so a recycled row reports its current card. That
        // card is read from lstCards when the click happens, at the position given to this bind.
        holder.payWithCard.setOnClickListener {
            delegate?.OnClickedButtonPay(lstCards[position])
        }
    }

}
