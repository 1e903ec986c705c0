/*
 * A compound form view that inflates the credit-info layout, fills four drop-downs from
 * string-array resources and registers itself as the delegate of those drop-downs and of five text
 * fields. Text edits arrive in valueChanged, which writes the parsed value into one Employee
 * object kept for the life of the view. getEmployee also re-reads several controls into that same
 * object and returns it. When the key field holds exactly five characters, the key is passed to
 * delegateBankInfo for checking, and updateBankInfo later shows the bank data on that field.
 * onClick hands the stored Employee to delegate.
 */
package com.fc5.credi5.views.Components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import com.fc5.credi5.Utils.appUtils

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.BankInfo
import mx.fenvarex.Credi5.model.entitys.Employee
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import mx.fenvarex.Credi5.views.Components.OnTextChanged

/**
 * Implements the drop-down and text-change callbacks so that its own child controls report back
 * here, and View.OnClickListener for the create action.
 */
class C5UIViewCreditInfo: LinearLayout, IDropDownInterface, OnTextChanged,
    View.OnClickListener {
    var nextButton:LinearLayout? = null
    var externDelegate: IDropDownInterface?= null
    /**
     * Receives the five-character key from valueChanged; while null, no verification is requested.
     */
    var delegateBankInfo: C5BankCheckerDelegate? = null
    /**
     * A single instance, mutated in place by every handler; getEmployee and onClick hand out this
     * same reference, so a caller holding it sees later edits.
     */
    private val user: Employee
    /**
     * Drop-down changes arriving through this interface method leave user untouched; drop-down
     * values reach user when getEmployee reads them.
     */
    override fun OnChangeItemSelected(dropDown: C5UIDropDown?, index: Int) {

    }
    var delegate: C5UIViewCreditInfoDelegate? = null
         /**
          * inflate with attachToRoot true adds the layout's children to this LinearLayout, so
          * findViewById on the result searches this view's own tree.
          */
         @JvmOverloads
         constructor(context: Context, attrs: AttributeSet? = null) : super(context,attrs){

             // Inflate layout
                val inflatedView =
                    LayoutInflater.from(context).inflate(R.layout.layout_credit_info, this, true)


             // Starts with zeros and empty strings, so getEmployee and onClick return a filled
             // object even before any input.
             user = Employee(0, 0, 0, "", "", 0, 0, 0, 0)


             //FindViews

             dropCivilState=inflatedView.findViewById(R.id.dropDownCivilState)
             // Each !! used later throws if the layout lacks the matching id.
             dropSchoolState=inflatedView.findViewById(R.id.dropDownSchool)
             dropOcupationState=inflatedView.findViewById(R.id.jobTitle)
             dropDownHouse=inflatedView.findViewById(R.id.dropOwnHouse)
             numberOfLoans=inflatedView.findViewById(R.id.numberOfLoans)
             numberOfchilds=inflatedView.findViewById(R.id.numberOfChilds)
             amountPerMonth=inflatedView.findViewById(R.id.amountPerMonth)
             keystpText=inflatedView.findViewById(R.id.keyText)
             nifText=inflatedView.findViewById(R.id.nifText)


             // Each drop-down gets an adapter over its own string-array resource; all of them
             // share the drop_item_country row layout.
             val stateAdapter =ArrayAdapter.createFromResource(context, R.array.civilstate,
                 R.layout.drop_item_country
             )
             dropCivilState!!.setAdapter(stateAdapter)
             dropCivilState!!.setAdapter(stateAdapter)


             val schoolAdapter =ArrayAdapter.createFromResource(context, R.array.schooldegree,
                 R.layout.drop_item_country
             )
             dropSchoolState!!.setAdapter(schoolAdapter)


             val jobAdapter =ArrayAdapter.createFromResource(context, R.array.jobtype,
                 R.layout.drop_item_country
             )
             dropOcupationState!!.setAdapter(jobAdapter)

             val HouseAdapter =ArrayAdapter.createFromResource(context, R.array.ownhouse,
                 R.layout.drop_item_country
             )
             dropDownHouse!!.setAdapter(HouseAdapter)




             // These assignments route the text fields' edits into valueChanged; without them,
             // user changes only when getEmployee is called.
             dropCivilState!!.delegate = this
             dropOcupationState!!.delegate = this
             dropSchoolState!!.delegate = this
             dropDownHouse!!.delegate = this

             numberOfchilds!!.delegate = this
             numberOfLoans!!.delegate = this
             amountPerMonth!!.delegate = this
             keystpText!!.delegate = this
             nifText!!.delegate = this



         }


    /**
     * Although these are declared below the constructor, their = null initializers run before the
     * constructor body, so the findViewById results assigned there are kept.
     */
    var dropCivilState:C5UIDropDown? = null
    var dropSchoolState:C5UIDropDown? = null
    var dropOcupationState:C5UIDropDown? = null
    var dropDownHouse:C5UIDropDown? = null
    var numberOfLoans:C5UIEditText? = null
    var numberOfchilds:C5UIEditText? = null
    var amountPerMonth:C5UIEditText? = null
    var keystpText:C5UIEditText? = null
    var nifText:C5UIEditText? =null

    /**
     * Shows the bank name as extra text on the key field. An empty plastic_color is replaced by
     * "0", the same value valueChanged sets when the key drops below five characters.
     */
    fun updateBankInfo(bankInfo: BankInfo){
        if(bankInfo.data.plastic_color.length != 0){

            this.keystpText?.setExtraText(bankInfo.data.bank_name.toString(),bankInfo.data.plastic_color)
        }else{
            this.keystpText?.setExtraText(bankInfo.data.bank_name.toString(),"0")
        }
    }

    /**
     * Re-reads the loan count, the civil-state, house and school drop-downs (through
     * appUtils.GetInteger), the job title as selected, the key and the nif into user. The children
     * count and monthly amount are not read here and keep what valueChanged last stored.
     */
    fun getEmployee(): Employee {
        user. numberOfLoansPerMonth = appUtils.GetInteger(this.numberOfLoans!!.getText()!!.getText().toString())
        user. civilState = appUtils.GetInteger(this.dropCivilState!!.getItemSelected().toString())
        user. ownHouse = appUtils.GetInteger(this.dropDownHouse!!.getItemSelected().toString())
        user. schoolDegree = appUtils.GetInteger(this.dropSchoolState!!.getItemSelected().toString())
        user. keyStp = this.keystpText!!.getText()!!.getText().toString()
        user. nif = this.nifText!!.getText()!!.getText().toString()
        user. jobtitle = this.dropOcupationState!!.getItemSelected()
        return user
    }
    /**
     * Matches the source by view id. Each branch first calls getEmployee, which refreshes user,
     * and then overwrites the matching field with getItemSelected() as returned, without
     * GetInteger.
     */
    fun OnChangeItemSelected1(source: C5UIDropDown, indexSelected: Int) {
        if(source.id == this.dropDownHouse!!.id && user != null){
            getEmployee()?.ownHouse = source.getItemSelected()
        }
        if(source.id == this.dropSchoolState!!.id && user != null){
            getEmployee()?.schoolDegree = source.getItemSelected()
        }
        if(source.id == this.dropOcupationState!!.id && user != null){
            getEmployee()?.jobtitle = source.getItemSelected()
        }
        if(source.id == this.dropCivilState!!.id && user != null){
            getEmployee()!!.civilState = source.getItemSelected()
        }

    }


    /**
     * Compares the source's view id with each field in turn. Each matching branch refreshes user
     * through getEmployee and then stores the edited value; numeric fields pass through
     * appUtils.GetInteger.
     */
    override fun valueChanged(source: C5UIEditText, textString: String) {

        if(source.id == this.numberOfLoans!!.id && user != null){
            getEmployee()!!.numberOfLoansPerMonth = appUtils.GetInteger(source.getText()!!.getText().toString())
        }
        if(source.id == this.numberOfchilds!!.id && user != null){
            getEmployee()!!.numberOfchildren = appUtils.GetInteger(source.getText()!!.getText().toString())
        }
        if(source.id == this.amountPerMonth!!.id && user != null){
            getEmployee()!!.amountperMonth = appUtils.GetInteger(source.getText()!!.getText().toString())
        }
        // Example: typing the fifth character sends the key to VerifyCodeWithBank. Deleting one
        // character leaves length 4, which resets the extra text to an empty name and "0". A sixth
        // character triggers neither step.
        if(source?.id == this.keystpText!!.id && user != null){
            getEmployee()!!.keyStp = source.getText().text.toString()
            if(this.keystpText!!.getText()!!.getText().length == 5){
                if(this.delegateBankInfo != null && delegateBankInfo != null){
                    this.delegateBankInfo?.VerifyCodeWithBank(this.keystpText!!.getText()!!.getText().toString())
                }
            }
            if(this.keystpText!!.getText()!!.getText().toString().length <5 ){
                this.keystpText?.setExtraText("","0")
            }

        }
        if(source.id == this.nifText!!.id && user != null){
            getEmployee()!!.nif = source.getText()!!.getText().toString()
        }

    }

    /**
     * Passes user as currently stored, without calling getEmployee, so it carries only the values
     * the change handlers have already written.
     */
    override fun onClick(p0: View?) {
        if(this.delegate ==null){
            return
        }



        this.delegate?.onClickedButtonCreate(this.user)
    }


}
