/*
 * Callbacks for continuing or cancelling a process and for opening the terms or privacy pages.
 */
package com.fc5.credi5.views.Components

interface IDisclosureResult {
    fun ClickedContinueProccess()
    fun ClickedCancelProcess();
    fun TermnsAndConditionsOpen();
    fun PrivacyPolicyOpen();
}
