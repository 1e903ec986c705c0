/*
 * Presents the approved amount, the term in days and the user name passed in by the caller, then
 * sends the user on to CreateRequestActivity. setupUI binds the views and rebuilds the User from
 * the token saved under the "token" preferences. It also wires the button to start the request
 * screen with that token as an extra.
 */
package com.fc5.credi5.views.Activitys

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.fc5.credi5.Utils.appPreferences
import com.fc5.credi5.Utils.appUtils
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.views.Components.C5UICustomButton

import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.views.Activitys.CreateRequestActivity

class AmountAuthorizedActivity : AppCompatActivity() {

    private lateinit var buttonContinue : C5UICustomButton
    private lateinit var amountAuthorized : TextView
    private lateinit var numberOfDays : TextView
    private lateinit var usernameText : TextView
    private lateinit var user : User



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_amount_authorized)

        setupUI()
    }

    fun setupUI(){

        buttonContinue = findViewById(R.id.buttonOk)
        amountAuthorized = findViewById(R.id.textAmountAuthorized)
        numberOfDays = findViewById(R.id.textNumberOfDays)
        usernameText = findViewById(R.id.textUsername)

        // The stored token is decoded into the user and kept raw; the next screen adds the "Bearer "
        // prefix when it sends it as an authorization header.
        user = appUtils.extractToken(appPreferences(applicationContext, "token").getValue("token"))
        // When no token is saved, orEmpty stores an empty string rather than null.
        user.token = appPreferences(applicationContext, "token").getValue("token").orEmpty()

        buttonContinue.setOnClickListener {
            val intent = Intent(this@AmountAuthorizedActivity,
                                CreateRequestActivity::class.java)
            intent.putExtra("token", user.token)
            startActivity(intent)
            // Finishing right after the launch removes this screen from the back stack, so
            // pressing Back on the request screen skips it.
            finish()
        }

        // extras!! throws if the activity was started without extras, and a missing amount key
        // reads as 0.0. For example, 1500.0 is displayed as "$1500.0".
        amountAuthorized.text = "$" + intent.extras!!.getDouble("amount_authorized")
        numberOfDays.text = "Dias: " + intent.extras!!.getInt("days_authorized")
        // A missing name comes back null, and toString turns it into the text "null".
        usernameText.text = intent.extras!!.getString("username_text").toString()
    }
}
