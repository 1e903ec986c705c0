/*
 * Callbacks for tapping or deleting a card; only the one-argument forms must be implemented, as
 * the overloads default to doing nothing.
 */
package com.fc5.credi5.views.Activitys.Adapters.interfaces

import com.fc5.credi5.model.entitys.Card

interface ICardLayout {

    fun OnClickedMainCard(card : Card)

    fun OnClickedMainCard(iCardLayout : ICardLayout?, card : Card?){
    }

    fun OnClickedCardDelete(card : Card)

    fun OnClickedCardDelete(iCardLayout : ICardLayout?, card : Card?){
    }
}
