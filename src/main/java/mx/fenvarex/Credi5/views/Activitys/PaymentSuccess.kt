/*
 * Confirms a finished payment and closes itself when the close button is pressed. setupView has to
 * run before setupListeners, because the button is a lateinit field.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import mx.fenvarex.Credi5.R

class PaymentSuccess : AppCompatActivity(), View.OnClickListener{


    private lateinit var paymentSuccesClose:Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_success)
        setupView();
        setupListeners();
    }

    fun setupView(){
        paymentSuccesClose = findViewById(R.id.closePaymentScreen);

    }

    fun setupListeners(){
        paymentSuccesClose.setOnClickListener(this);
    }

    /**
     * The close button is the only view registered, so any click ends the activity.
     */
    override fun onClick(v: View?) {
        this.finish();
    }
}
