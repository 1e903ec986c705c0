// Stand-in for the Openpay Android SDK's card validation (not served by any registry).
package mx.openpay.android.validation

import java.util.Calendar

object CardValidator {

    /**
     * A card is valid when it has a holder, a number of 13 to 19 digits that passes the Luhn
     * check, a month from 1 to 12, an expiry (two- or four-digit year) not yet past, and a CVV of
     * 3 or 4 digits.
     */
    @JvmStatic
    fun validateCard(holderName: String?, cardNumber: String?, expirationMonth: Int, expirationYear: Int, cvv: String?): Boolean {
        return !holderName.isNullOrBlank() && validateNumber(cardNumber) && validateExpiryDate(expirationMonth, expirationYear) &&
            cvv != null && cvv.matches(Regex("\\d{3,4}"))
    }

    @JvmStatic
    fun validateNumber(cardNumber: String?): Boolean {
        val digits = cardNumber?.replace(" ", "").orEmpty()
        if (!digits.matches(Regex("\\d{13,19}"))) return false
        val sum = digits.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (if (d * 2 > 9) d * 2 - 9 else d * 2) else d
        }.sum()
        return sum % 10 == 0
    }

    @JvmStatic
    fun validateExpiryDate(month: Int, year: Int): Boolean {
        if (month !in 1..12) return false
        val fullYear = if (year < 100) 2000 + year else year
        val now = Calendar.getInstance()
        val current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)
        return fullYear * 12 + (month - 1) >= current
    }
}
