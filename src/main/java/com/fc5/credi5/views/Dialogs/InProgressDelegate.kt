/*
 * Timeout callback for InProgressDialog; the empty default lets implementers skip it.
 */
package com.fc5.credi5.views.Dialogs

interface InProgressDelegate {
     fun timeoutExpired(message: String, timeout: Int) {}
}
