/*
 * Shows a list of Card entities as rows from card_added_layout with number, holder, bank and
 * expiry, plus delete and main-card buttons. ViewHolder caches the row's views. onBindViewHolder
 * fills them for each position and wires both buttons to the ICardLayout delegate, passing the
 * card at that position.
 */
package com.fc5.credi5.views.Activitys.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.views.Activitys.Adapters.interfaces.ICardLayout

import mx.fenvarex.Credi5.R

/**
 * The list reference is fixed for the adapter's life, and both getItemCount and binding read this
 * same reference.
 */
class AdapterCreateCard(private val lstCards: List<Card>, del: ICardLayout) :  RecyclerView.Adapter<AdapterCreateCard.ViewHolder>() {

    val delegate: ICardLayout? = del

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

        var cardNumber: TextView
        var cardPropietary: TextView
        var expDate: TextView
        var bankName: TextView
        var destroyCard: Button
        var mainCard: Button

        /**
         * Finds the four text views and both buttons once per holder so rebinding does not search
         * the layout again.
         */
        init {
            cardNumber=view.findViewById(R.id.cardNumber)
            cardPropietary=view.findViewById(R.id.cardPropietary)
            expDate=view.findViewById(R.id.cardDate)
            bankName=view.findViewById(R.id.cardBank)
            destroyCard=view.findViewById(R.id.deleteCard)
            mainCard=view.findViewById(R.id.principalCard)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.card_added_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = lstCards.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.cardNumber.text=lstCards[position].card_number
        holder.cardPropietary.text=lstCards[position].holder_name
        holder.bankName.text=lstCards[position].bank_name
        // Uses the same month/year slash format as the pay-card rows, printing the stored values
        // without padding.
        holder.expDate.text="${lstCards[position].expiration_month}/${lstCards[position].expiration_year}"

        // Buttons get listeners only when a delegate exists. Each bind replaces the listeners left
        // on a recycled row, so taps always refer to the card bound last.
        if (delegate != null) {
            holder.destroyCard.setOnClickListener (){
                delegate?.OnClickedCardDelete(lstCards[position])
            }

            holder.mainCard.setOnClickListener (){
               delegate?.OnClickedMainCard(lstCards[position])
            }
        }
    }

}
