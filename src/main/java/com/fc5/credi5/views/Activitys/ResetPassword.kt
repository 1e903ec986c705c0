/*
 * Resets a user's password in two stages, driven by an SMS presenter that reports back through the
 * LoginView callbacks. On start it requests an SMS code for the username passed in the intent and
 * opens a message sheet. The code typed there is sent to activate the user, and the sheet is
 * unlocked and closed only when activation succeeds. The password form then copies both entries
 * into the same User object that already holds the username and SMS code, shows a progress dialog
 * and asks the presenter to change the password. Result and error callbacks close the progress
 * dialog and show sheets, and the OK button on some of those sheets ends the activity.
 */
package com.fc5.credi5.views.Activitys

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.SmsPresenterImpl
import com.fc5.credi5.presenter.interfaces.SmsPresenter
import com.fc5.credi5.views.Activitys.interfaces.LoginView
import com.fc5.credi5.views.Components.C5UIEditTextPassword2
import com.fc5.credi5.views.Dialogs.InProgressDelegate
import com.fc5.credi5.views.Dialogs.InProgressDialog
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.ISheetButtomDelegateWithMessage
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.Fragments.SheetButtomMessage

class ResetPassword : AppCompatActivity() , LoginView, View.OnClickListener, ISheetButtomDelegateWithMessage, ISheetBottomDelegate, InProgressDelegate {


    /**
     * Set only when the SMS sheet hands back a code, so OnUserActivated and OnSmsErrorActivated
     * must not run before that callback.
     */
    private  lateinit var buttomApplicationInstance : SheetButtomMessage
    private lateinit var confirmPassword : C5UIEditTextPassword2
    private lateinit var password : C5UIEditTextPassword2
    private lateinit var changePassword : Button
    private  var smsPresenter: SmsPresenter ? = null
    private val inProgressdialog = InProgressDialog()
    /**
     * Single User shared across the steps: it gets the username in setupView, smscode in the sheet
     * callback and both passwords in onClick, and is passed whole to each presenter call.
     */
    private var user:User? = User()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        setupView()
    }

    private fun setupView(){
        try {
            password = findViewById(R.id.newPassword)
            confirmPassword = findViewById(R.id.newPasswordConfirm)
            changePassword = findViewById(R.id.btnChangePassword)
            changePassword.setOnClickListener(this)
            smsPresenter = SmsPresenterImpl(this, this)
            // A missing "username" extra throws here; the catch shows the "k_error_message" sheet,
            // whose OK button closes the activity.
            user?.userName = intent.extras?.getString("username")!!
            smsPresenter?.RequestSmsForUser(intent.extras?.getString("username"))
            SheetButtomMessage(this , "update_password").show(supportFragmentManager ,"update_password")
        }catch (Ex:Exception){
            SheetBottomError(Ex.message.toString() , this , "k_error_message")
                .show(supportFragmentManager ,"k_error_message")
        }
    }


    override fun ChangePasswordForUser(user: User?) {
        smsPresenter?.ChangePassword(user)
    }

    override fun OnUserActivated(user: User?) {
        // Unlocked before dismissing, matching the lock taken when the code was submitted.
        this.buttomApplicationInstance.unlock()
        this.buttomApplicationInstance.dismiss()

    }

    override fun OnErrorWhenTryRequestCode(message: String) {
        SheetBottomError(message , this , "k_request_code")
            .show(supportFragmentManager , "k_request_code")
    }

    override fun OnErrorWhenTryRestartPassword(message: String) {
        this.inProgressdialog.DestroyDialog(this)
        SheetBottomError(message , this , "k_password_error")
            .show(supportFragmentManager , "k_password_error")
    }

    override fun OnPasswordRestarted(user: User?) {
        this.inProgressdialog.DestroyDialog(this)
        SheetBottomError("Contraseña reiniciada, Puede iniciar sesión" , this , "k_password_restarted")
            .show(supportFragmentManager , "k_password_restarted")
    }

    override fun OnSmsErrorActivated(message: String?) {
        // The sheet is unlocked but left open, so another code can be entered; a fixed string
        // resource is shown instead of the presenter's message.
        this.buttomApplicationInstance.unlock()
        SheetBottomError(resources.getString(R.string.k_error_activate_account) , this , "k_error_activate_account")
            .show(supportFragmentManager , "k_error_activate_account")
    }

    override fun onClick(v: View?) {
        val newPassword = password.getText()?.text.toString()
        val confirmPassword = this.confirmPassword.getText()?.text.toString()
        // Only exact equality is checked; for example "abc1" and "abc1 " differ and show the
        // mismatch sheet without contacting the presenter.
        if(newPassword != confirmPassword){
            SheetBottomError("Las contraseñas no coinciden, verifique sus contraseñas" , this , "k_error_password")
                .show(supportFragmentManager , "k_error_password")
        }else{
            this.user?.password = password.getText()?.text.toString()
            this.user?.confirmPassword = this.confirmPassword.getText()?.text.toString()
            // Closed again in OnPasswordRestarted or OnErrorWhenTryRestartPassword.
            inProgressdialog.DisplayProgressDialog(
                this,
                "Reiniciando contraseña" ,
                "Reiniciando contraseña" ,
                this ,
                30
            )
            ChangePasswordForUser(this.user)
        }
    }

    /**
     * Only these three identifiers finish the activity; OK on "k_request_code", "k_error_password"
     * or "k_error_activate_account" keeps the user on this screen to retry.
     */
    override fun onClickedOk(identifier: String) {
        if(identifier == "k_error_message"){
            finish()
        }

        if(identifier == "k_password_restarted"){
            finish()
        }

        if(identifier == "k_password_error"){
            finish()
        }

    }

    // Activates the account with the SMS code typed into the message sheet
    override fun onClickedOk(identifier: String, code: String, instance: SheetButtomMessage) {
        this.buttomApplicationInstance = instance
        // Locked while the activation request runs; OnUserActivated or OnSmsErrorActivated unlocks
        // it.
        this.buttomApplicationInstance.lock()
        user?.smscode = code
        smsPresenter?.ActivateUserWithSms(user)
    }


    /**
     * Any cancel ends the activity, whatever its identifier.
     */
    override fun onClickedCancel(identifier: String) {
        finish()
    }

    override fun onClickedUpdate(identifier: String) {
    }

    override fun timeoutExpired(message: String, timeout: Int) {
    }


}
