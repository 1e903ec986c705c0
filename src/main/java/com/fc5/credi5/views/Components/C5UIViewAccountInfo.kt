/*
 * A form view showing a phone field, an email field and a password component. setData builds an
 * account from a User and puts the user name in the phone field, which it then locks.
 * getAccountData writes the trimmed email, the password and its confirmation into that account and
 * returns it. setData must run first, or the !! in getAccountData throws.
 */
package com.fc5.credi5.views.Components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.model.entitys.AccountBuilder
import mx.fenvarex.Credi5.model.entitys.AccountNumber
import mx.fenvarex.Credi5.views.Components.C5UIEditText
import mx.fenvarex.Credi5.views.Components.OnTextChanged
import android.widget.LinearLayout

class C5UIViewAccountInfo(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    OnTextChanged {

    private val phoneNumber: C5UIEditText
    private val emailAddress: C5UIEditText
    /**
     * Null until setData runs. getAccountData changes and returns this same object, so repeated
     * calls return one instance with updated fields.
     */
    private var accountInfo: AccountNumber? = null
    var pwdComponent: C5UIPasswordControls2

    init {
        val layoutInflater = LayoutInflater.from(context)
        val view: View = layoutInflater.inflate(R.layout.layout_internet_info, this, true)
        phoneNumber = view.findViewById(R.id.phoneText)
        emailAddress = view.findViewById(R.id.emailText)
        pwdComponent = view.findViewById(R.id.passwordValidator2)
        phoneNumber.delegate = this
        emailAddress.delegate = this

    }

    /**
     * Edits in either field are ignored here; their values are read only when getAccountData runs.
     */
    override fun valueChanged(text: C5UIEditText, value: String) {
    }

    fun setData(user: User) {
        accountInfo = AccountNumber("", "", "", "")
        accountInfo = AccountBuilder.AccountFromUser(user)
        phoneNumber.setText(user.userName.toString())
        // Disabling the inner text widget leaves the loaded user name in place, so the user cannot
        // edit it.
        phoneNumber.getText()!!.isEnabled = false
    }

    fun getAccountData(): AccountNumber {
        // Only the email is trimmed, so " x " becomes "x". The password values are stored exactly
        // as the component returns them.
        accountInfo!!.emaildata = emailAddress.getText()!!.getText().toString().trim()
        accountInfo!!.password = pwdComponent.getPassword()
        accountInfo!!.confirmPassword = pwdComponent.getConfirmPassword()
        return accountInfo as AccountNumber
    }

}
