/*
 * Interface with one default, empty hook that implementers may override.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.view.View

interface SelectCardToPayInterface {
    fun onViewCreatedSBF(view: View) {

    }
}
