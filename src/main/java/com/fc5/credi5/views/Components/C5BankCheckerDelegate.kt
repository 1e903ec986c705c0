/*
 * Callbacks to request a bank code check and receive its info or error.
 */
package com.fc5.credi5.views.Components

import mx.fenvarex.Credi5.model.entitys.BankInfo

interface C5BankCheckerDelegate {
    fun VerifyCodeWithBank(code: String)
    fun OnVerifyGettedWithInfo(bankInfo: BankInfo)
    fun OnErrorGettingFromBank(message: String)
}
