/*
 * Holds the card entry fields and their placeholder labels and turns the typed values into a debit
 * Card for a given client. Make must be called before getCurrentCard, because every field is
 * lateinit and reading one unassigned throws UninitializedPropertyAccessException.
 */
package mx.fenvarex.Credi5

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate

class CardValidatorControls : View.OnKeyListener, ISheetBottomDelegate {


    lateinit var cardNumber: EditText
    lateinit var cardCvv: EditText
    lateinit var cardDate: EditText
    lateinit var cardHolder: EditText

    lateinit var cardnumberPlaceholder: TextView
    lateinit var cardHolderPlaceholder: TextView
    lateinit var cardCvvPlaceholder: TextView
    lateinit var cardDatePlaceholder: TextView


    /**
     * Only stores the given views; it adds no listeners.
     */
    fun Make(
        _cardNumber: EditText,
        _cardCvv: EditText,
        _cardDate: EditText,
        _cardHolder: EditText,

        _cardnumberPlaceholder: TextView,
        _cardHolderPlaceholder: TextView,
        _cardCvvPlaceholder: TextView,
        _cardDatePlaceholder: TextView
    ) {
        cardNumber = _cardNumber
        cardCvv = _cardCvv
        cardDate = _cardDate
        cardHolder = _cardHolder
        cardnumberPlaceholder = _cardnumberPlaceholder
        cardHolderPlaceholder = _cardHolderPlaceholder
        cardCvvPlaceholder = _cardCvvPlaceholder
        cardDatePlaceholder = _cardDatePlaceholder

    }

    // Expiry date is entered as "MM/YY"
    @Throws(Exception::class)
    fun getCurrentCard(customer: Client): Card {
        try {
            // Entering "07/26" gives mes "07" and year "26"; text without "/" makes index 1 throw,
            // which reaches the catch.
            val mes = cardDate.text.toString().split("/")[0]
            val year = cardDate.text.toString().split("/")[1]
            // The card type is always passed as the literal "DEBIT_CARD".
            return Card(
                "",
                "",
                cardNumber.text.toString(),
                customer.client_id,
                cardCvv.text.toString(),
                "",
                mes,
                year,
                cardHolder.text.toString(),
                "",
                "",
                "DEBIT_CARD"
            )
        } catch (ex: Exception) {
            // Any parsing or construction failure is rethrown wrapped in a plain Exception.
            throw Exception(ex)
        }
    }


    /**
     * Returning true reports every key event as consumed.
     */
    override fun onKey(view: View?, p1: Int, p2: KeyEvent?): Boolean {
        return true
    }

}
