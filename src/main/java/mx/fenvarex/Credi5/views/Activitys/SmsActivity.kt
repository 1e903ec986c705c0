/*
 * Lets a user activate their account with a code received by SMS, and request a new code. Taps on
 * the two buttons go through onClick to the SMS presenter. The presenter's results come back
 * through OnUserActivated or OnSmsErrorActivated. A successful activation opens a bottom sheet,
 * and its OK callback moves to the login screen. setupView must bind the views before
 * setupListeners makes this activity their click handler, and onClick and onDestroy share the
 * countdown job.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.RegisterPresenterImpl
import com.fc5.credi5.presenter.SmsPresenterImpl
import com.fc5.credi5.presenter.interfaces.RegisterPresenter
import com.fc5.credi5.presenter.interfaces.SmsPresenter
import com.fc5.credi5.views.Activitys.interfaces.LoginView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.views.Fragments.ISheetBottomDelegate
import mx.fenvarex.Credi5.views.Fragments.SheetBottomError
import mx.fenvarex.Credi5.views.interfaces.RegisterView

class SmsActivity : AppCompatActivity(), View.OnClickListener, LoginView, RegisterView, ISheetBottomDelegate {

    private lateinit var textCode: EditText
    lateinit var buttonSend: Button
    private lateinit var buttonAccept: Button
    /**
     * Set on each resend tap and kept so onDestroy can cancel the loop that still updates
     * buttonSend.
     */
    private var countdown: Job? = null

    private val smsPresenter: SmsPresenter = SmsPresenterImpl(this,this)

    private val registerPrenseter : RegisterPresenter = RegisterPresenterImpl(this,this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms)
        setupView()
        setupListeners()

    }

    // The countdown ends with the screen.
    override fun onDestroy() {
        super.onDestroy()
        countdown?.cancel()
    }

    private fun setupView(){
        textCode = findViewById(R.id.codeReceived)
        buttonSend = findViewById(R.id.ResendCode)
        buttonAccept = findViewById(R.id.AcceptCode)
    }

    private fun setupListeners(){
        buttonSend.setOnClickListener(this)
        buttonAccept.setOnClickListener(this)
    }




    override fun OnUserActivated(user: User?) {
        val s = resources.getString(R.string.k_user_activated)
        // The identifier given to the sheet is the same text onClickedOk checks, which ties the OK
        // tap to this activation.
        SheetBottomError(s, this, "k_user_activated").show(supportFragmentManager, "k_user_activated")
    }

    override fun OnSmsErrorActivated(message: String?) {
       Toast.makeText(this,message,Toast.LENGTH_LONG).show()
    }

    override
    fun onClick(view: View?) {
        if(view != null && view.id ==  buttonAccept.id) {
            val user= User()
            // The user name and the phone number both come from the same "username" extra.
            user.userName = intent?.extras?.getString("username").toString()
            user.phonenumber = intent?.extras?.getString("username").toString()
            user.smscode = textCode.text.toString()
            smsPresenter.ActivateUserWithSms(user)
        }

        if (view != null&& view.id == buttonSend.id){
            smsPresenter.RequestSmsForUser(intent?.extras?.getString("username").toString())
            // Disabling the button stops a second countdown from starting while one is still
            // running.
            buttonSend.isEnabled = false
            // Countdown before the code can be requested again
            var seconds: Int = 60
            // Runs on the main dispatcher because it writes to the button. Example: starting at
            // 60, the label counts down from 60 to 1, once per second. After the 60th delay,
            // seconds reaches 0, so the button is enabled again with its resend text and the loop
            // ends.
            countdown = CoroutineScope(Dispatchers.Main).launch {
                while (seconds>0){
                    buttonSend.text = "Espere ("+seconds+" Seg)"
                    delay(1000)
                    seconds --
                    if (seconds == 0){
                        buttonSend.isEnabled = true
                        buttonSend.text = "Renviar codigo"
                    }
                }
            }
        }


    }

    override fun onClickedOk(identifier: String) {
        // Any other identifier is ignored.
        if (identifier == "k_user_activated"){
            val intent = Intent(this,LoginActivityA::class.java)
            startActivity(intent)
            // finish removes this screen, so pressing back from login does not return here.
            finish()
        }
    }
}
