/*
 * Callbacks a payment dialog invokes for card payment, in-store payment or cancellation.
 */
package com.fc5.credi5.views.Dialogs.Interfaces

import com.fc5.credi5.model.entitys.Credit

interface PaymentInterface {
    fun OnPaymentWithCard(credit: Credit)
    fun OnPaymentInStore(credit: Credit)
    fun OnCancelPaymentRequest(credit: Credit)
}
