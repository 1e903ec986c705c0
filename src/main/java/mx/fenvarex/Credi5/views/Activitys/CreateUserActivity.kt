/*
 * Inflates the create-user layout and binds three C5UIEditText fields by id in setupView.
 * setupView must run after setContentView because findViewById searches the inflated layout.
 * setupListeners registers nothing.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.views.Components.C5UIEditText

class CreateUserActivity : AppCompatActivity() {

    private lateinit var C5UIEditTextAUser: C5UIEditText
    private lateinit var C5UIEditTextARFC: C5UIEditText
    private lateinit var C5UIEditTextACurp: C5UIEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_user)
        setupView()
        setupListeners()
    }

    private fun setupView(){
        C5UIEditTextARFC = this.findViewById<C5UIEditText>(R.id.textRFC)
        // The user field is bound to the text_phone view id.
        C5UIEditTextAUser = this.findViewById<C5UIEditText>(R.id.text_phone)
        C5UIEditTextACurp = this.findViewById<C5UIEditText>(R.id.textCURP)
    }
    private fun setupListeners(){}
}
