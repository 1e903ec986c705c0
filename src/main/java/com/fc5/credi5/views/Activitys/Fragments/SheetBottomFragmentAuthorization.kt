/*
 * Bottom sheet that asks for a password to authorize an operation and tells its delegate when the
 * user continues. The host sets delegate and operationName, then opens it with showFragment. In
 * onViewCreated the password field gets focus and both the continue and close buttons use this
 * class as their click listener. Continue calls the delegate with "with_auth" and closes the
 * sheet, while close only dismisses it. passwordCaptured reads the entered text on request and
 * rejects an empty value.
 */
package com.fc5.credi5.views.Activitys.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

import com.fc5.credi5.views.Components.C5UIEditTextPassword2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import mx.fenvarex.Credi5.R

class SheetBottomFragmentAuthorization : BottomSheetDialogFragment(), View.OnClickListener {

    private var nifPassword: C5UIEditTextPassword2? = null
    private var authButton: LinearLayout? = null
    private var close: ImageButton? = null
    var operationName = "default"
    var delegate: AuthInterface? = null

    /**
     * Works only after onViewCreated, since it unwraps the password field; an empty entry throws
     * an Exception whose message is the localized k_capture_password_auth text.
     */
    @Throws(Exception::class)
    fun passwordCaptured():String {
        if (nifPassword!!.getText()!!.getText().toString().isEmpty())
            throw Exception(resources.getString(R.string.k_capture_password_auth))
        return nifPassword!!.getText()!!.getText().toString()
    }

    fun showFragment(message: String, fgManager: FragmentManager) {
        // The message is used as the fragment tag for the dialog, not as displayed text.
        show(fgManager, message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sheet_bottom_authorization, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        authButton = view.findViewById(R.id.btnContinueOperationAuth)
        nifPassword = view.findViewById(R.id.passwordAuth)
        nifPassword!!.requestFocus()
        close = view.findViewById(R.id.closeBottomSheetAuth)
        authButton!!.setOnClickListener(this)
        close!!.setOnClickListener(this)
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onClick(button: View?) {

        if (button != null) {
            // The delegate is called before dismiss, so the host gets the code while the sheet is
            // still showing; with no delegate set, the sheet just closes.
            if (authButton != null && button.id == authButton!!.id) {
                delegate?.OnClickedAuthorizationButton("with_auth")
                dismiss()
            }
            if (close != null && button.id == close!!.id) {
                dismiss()
            }
        }
    }
}
