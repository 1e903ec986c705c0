/*
 * Shows one step of a credit request form: a text field for how the loan will be used, two
 * dropdowns, and a yes/no radio pair that shows or hides an extra section. setupView binds the
 * views, fills the dropdowns from string arrays, hides the form and its buttons, and restores
 * earlier answers from saveDataRequest when the "flag" boolean is set. setupListeners then wires
 * the clicks and makes the form visible only when the host activity has no credit in progress. The
 * host must be a CreditRequestPre, because both setupListeners and the next button cast
 * requireActivity() to it.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView

import com.fc5.credi5.views.Components.C5UIDropDown
import com.fc5.credi5.views.Components.IDropDownInterface

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.saveDataRequest
import mx.fenvarex.Credi5.views.Activitys.CreditRequestPre

class requestCreditReasonCredit : XSFragment(),View.OnClickListener,
    IDropDownInterface, ISheetBottomDelegate {

        /**
         * Section that the yes/no radios toggle; INVISIBLE keeps its space in the layout.
         */
        private lateinit var layout: LinearLayout
        private lateinit var editTextHowUse: EditText
        private lateinit var btnNext: TextView
        private lateinit var btnBack: TextView
        private lateinit var dropdownDoYouUse: C5UIDropDown
        private lateinit var dropTypeOfCredit: C5UIDropDown
        private lateinit var scroll:ScrollView
        private lateinit var checkYesCredit:RadioButton
        private lateinit var checkNoCredit:RadioButton

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Inflate the layout for this fragment
            return inflater.inflate(R.layout.fragment_request_credit_reason_credit, container, false)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

        }

        /**
         * setupListeners and onClick read these lateinit fields, so they must be bound here first
         * or access throws UninitializedPropertyAccessException.
         */
        override fun setupView(view: View) {
            super.setupView(view)

            layout = view.findViewById(R.id.container_rc_tp)
            editTextHowUse = view.findViewById(R.id.PrimaryActivity)
            btnNext = view.findViewById(R.id.BtnContinue)
            btnBack = view.findViewById(R.id.btnBackButton)
            dropdownDoYouUse = view.findViewById(R.id.dropDownLoanFor)
            dropTypeOfCredit = view.findViewById(R.id.typeOfLoanDrop)
            scroll = view.findViewById(R.id.scrollCreditRequest)
            checkYesCredit = view.findViewById(R.id.rdYes)
            checkNoCredit = view.findViewById(R.id.rdNo)


        dropdownDoYouUse.setAdapter(ArrayAdapter.createFromResource(requireContext(),R.array.loan_for,
            R.layout.drop_item_country))
            dropTypeOfCredit.setAdapter(ArrayAdapter.createFromResource(requireContext(),R.array.type_of_loan, R.layout.drop_item_country))

            // Kept hidden until setupListeners decides to reveal them, so they stay hidden when a
            // credit already exists.
            scroll.visibility = View.INVISIBLE
            btnNext.visibility = View.INVISIBLE
            btnBack.visibility = View.INVISIBLE



        // Selections are delivered to OnChangeItemSelected, which does nothing with them.
        dropTypeOfCredit.delegate = this
        dropdownDoYouUse.delegate = this


            // otherYes is tested first, so Yes wins if both are true; if neither is true, the
            // section keeps its inflated visibility.
            if(GetBoolean("flag")){
                val data = saveDataRequest
                val how =data.howUse
                editTextHowUse.setText(how)
                if(data.otherYes == true){
                    checkYesCredit.isChecked = true
                    layout.visibility = View.VISIBLE
                }else if(data.otherNo == true){
                    checkNoCredit.isChecked = true
                    layout.visibility = View.INVISIBLE
                }
            }
    }

        override fun setupListeners() {

            checkYesCredit.setOnClickListener(this)
            checkNoCredit.setOnClickListener(this)
            btnBack.setOnClickListener(this)
            btnNext.setOnClickListener(this)

            // The form is only shown when no credit is in progress
            var current = (this.requireActivity() as CreditRequestPre)
            if(current.currentCredit.credit_id == ""){
                scroll.visibility = View.VISIBLE
                btnNext.visibility = View.VISIBLE
                btnBack.visibility = View.VISIBLE
            }
        }


        /**
         * Each branch compares ids on its own, so a click runs only the branch for the matching
         * view.
         */
        override fun onClick(view: View?) {

            if(view != null && view.getId() == checkYesCredit.getId()) {
                // Clicking an already checked radio leaves it checked, so the same visibility is
                // simply applied again.
                if(checkYesCredit.isChecked){
                    layout.visibility = View.VISIBLE
                }

            }
            if(view != null && view.getId() == checkNoCredit.getId()){
                if(checkNoCredit.isChecked){
                    layout.visibility = View.INVISIBLE
                }
            }
            if(view != null && view.getId() == btnBack.getId()) {
                // The identifier passed here must match the one checked in onClickedOk, or
                // confirming does nothing.
                SheetBottomError(
                    resources.getString(R.string.k_exit_request_credit),
                    this, "k_exist_request_credit", true, "Si", "No"
                ).show(
                    this.parentFragmentManager,
                    "k_exist_request_credit"
                )

            }

            if(view != null && view.getId() == btnNext.getId()) {
                // Saving and moving on are handled by the activity; this handler does not write
                // the field values anywhere.
                val current = (requireActivity() as CreditRequestPre)
                current.saveDataToNextScreen()

            }

        }

        /**
         * Reacts only to the exit sheet, and finishes the activity only when its class name
         * contains CreditRequestPre; other identifiers are ignored.
         */
        override fun onClickedOk(identifier: String) {
            if (identifier == "k_exist_request_credit") {
                var current = requireActivity().javaClass.name
                if(current.contains("CreditRequestPre")){
                    requireActivity().finish()
                }
            }
        }

        /**
         * Dropdown changes are not stored or acted on here.
         */
        override fun OnChangeItemSelected(c5UIDropDown: C5UIDropDown?, position: Int) {

        }

    }
