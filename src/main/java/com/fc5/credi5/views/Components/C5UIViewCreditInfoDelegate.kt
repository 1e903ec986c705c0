/*
 * Callback through which the credit-info view hands over its Employee when create is clicked.
 */
package com.fc5.credi5.views.Components

import mx.fenvarex.Credi5.model.entitys.Employee

interface C5UIViewCreditInfoDelegate {
    fun onClickedButtonCreate(employe: Employee)
}
