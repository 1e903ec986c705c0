/*
 * Pay-button callback for a card; the two-argument overload defaults to doing nothing.
 */
package com.fc5.credi5.views.Activitys.Adapters.interfaces

import com.fc5.credi5.model.entitys.Card

interface ICardPayButton {
    fun OnClickedButtonPay(card: Card)

    fun OnClickedButtonPay(iCardPayButton: ICardPayButton?, card: Card?){
    }
}
