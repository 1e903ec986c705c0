/*
 * Shows a disclosure screen and reports the user's choice to the activity that started it through
 * the result code. onCreate inflates the layout, setupView binds the widgets, and setupListeners
 * makes this activity their click handler; this order matters because the lateinit fields must be
 * assigned before use. Confirming sets K_REGISTER_SUCCESS and finishes only when both checkboxes
 * are ticked, while closing sets K_REJECT_TERMS.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fc5.credi5.Utils.appConstants
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.XIntentWithExtras

class AcceptDisclosureActivity : AppCompatActivity() , View.OnClickListener {

    private lateinit var disclosureButtonActivity: Button
    private lateinit  var cancelDisclosure: ImageButton

    private lateinit var checkboxPrivacy: CheckBox
    private lateinit  var checkboxConditions: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accept_disclosure)
        setupView()
        setupListeners()
    }

    private fun setupView()
    {
        disclosureButtonActivity = this.findViewById(R.id.btnOkDisclosure)
        cancelDisclosure = this.findViewById(R.id.closeDisclosure)
        checkboxPrivacy = this.findViewById(R.id.checkPrivacy)
        checkboxConditions = this.findViewById(R.id.checkTerms)

    }
    private fun setupListeners()
    {
        disclosureButtonActivity.setOnClickListener(this)
        cancelDisclosure.setOnClickListener(this)

        checkboxPrivacy.setOnClickListener(this)
        checkboxConditions.setOnClickListener(this)

    }

    override fun onClick(view: View?) {

        view?.let {
            when(view.id){
                disclosureButtonActivity.id -> {
                    // If either box is unticked, the screen stays open with no result set and a
                    // toast asks the user to tick both.
                    if(checkboxConditions.isChecked && checkboxPrivacy.isChecked)
                    {
                        setResult(appConstants.K_REGISTER_SUCCESS)
                        finish()
                    }
                    else
                    {
                        Toast.makeText(this,"Debes marcar las casillas para poder continuar",Toast.LENGTH_LONG).show()
                    }
                }
                cancelDisclosure.id -> {
                    setResult(appConstants.K_REJECT_TERMS)
                    finish()
                }

                // Checkbox clicks land here and do nothing, because each checkbox toggles itself
                // and the confirm branch reads isChecked.
                checkboxPrivacy.id,checkboxConditions.id -> {

                }
            }
        }


    }
}
