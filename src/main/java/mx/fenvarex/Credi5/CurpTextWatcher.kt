package mx.fenvarex.Credi5

import android.text.Editable
import android.text.TextWatcher
import java.util.Locale

/**
 * Keeps a CURP as FGRegisterUser checks it: upper-case letters and digits only.
 */
open class CurpTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        val clean = s.toString().uppercase(Locale.ROOT).filter { it in 'A'..'Z' || it in '0'..'9' }
        if (clean != s.toString()) s.replace(0, s.length, clean)
    }
}
