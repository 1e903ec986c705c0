/*
 * A terms and disclosure panel that inflates the terms layout and listens for clicks on its finish
 * button, its close button and two link texts. The finish button calls ClickedContinueProccess on
 * delegate only when both the third-party checkbox and the privacy checkbox are ticked; otherwise
 * it shows a long toast. Clicks on the close button and the links return without any action, and
 * no click is handled while delegate is null.
 */
package com.fc5.credi5.views.Components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import mx.fenvarex.Credi5.R

class C5UIViewDisclosure: LinearLayout, View.OnClickListener {
    /**
     * Must be set before any click has an effect, including on the finish button.
     */
    public var delegate: IDisclosureResult? = null
    /**
     * Every lateinit field is assigned in the constructor from the inflated layout; reading one
     * earlier throws.
     */
    private lateinit var buttonFinish: LinearLayout
    private lateinit var buttonClose: ImageButton
    private var IsBeneficiary: CheckBox? = null
    private var termsAndConditions: CheckBox? = null
    private lateinit var checkThridParty: CheckBox
    private lateinit var privacyPolicy: CheckBox
    private lateinit var policy: TextView
    private lateinit var terms: TextView
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {

        val inflatedView = LayoutInflater.from(context).inflate(R.layout.c5_layout_terms, this, true)


        this.buttonFinish = inflatedView.findViewById<LinearLayout>(R.id.btnFinishDisclosure)
        this.buttonClose = inflatedView.findViewById<ImageButton>(R.id.btnClose)
        this.checkThridParty =  inflatedView.findViewById<CheckBox>(R.id.NotThridParty)
        this.privacyPolicy =  inflatedView.findViewById<CheckBox>(R.id.privacyPolicy)
        this.policy =  inflatedView.findViewById<TextView>(R.id.privacy_policy_open)
        this.terms =  inflatedView.findViewById<TextView>(R.id.terms_and_conditions_open)




        this.buttonFinish!!.setOnClickListener(this)
        this.buttonClose!!.setOnClickListener(this)
        this.policy!!.setOnClickListener(this)
        this.terms!!.setOnClickListener(this)
    }


    /**
     * True only when both checkThridParty and privacyPolicy are checked; termsAndConditions and
     * IsBeneficiary play no part.
     */
    fun IsCheckedAll(): Boolean {
                if (this.checkThridParty!!.isChecked) {
                    if (this.privacyPolicy!!.isChecked) {
                        return true
                    } else {
                        return false
                    }
                } else {
                    return false
                }
    }

    /**
     * Matches v by id in the order terms, policy, close, finish; the first three return without
     * calling the delegate.
     */
    override fun onClick(v: View) {
        if (this.delegate == null) {
            return
        }

        if (v.id == this.terms.id) {

            return

        }

        if (v.id == this.policy!!.id) {

            return

        }

        if (v.id == this.buttonClose.id) {

            return

        }

        if (v.id == this.buttonFinish.id) {
            if (this.IsCheckedAll() == true) {
                this.delegate?.ClickedContinueProccess()
            } else {
                // The message is a fixed Spanish string asking the user to accept the terms; the
                // delegate is not told about the refused attempt.
                Toast.makeText(v.context, "Es necesario aceptar terminos y condiciones" , Toast.LENGTH_LONG).show()
            }

            return

        }

    }
}
