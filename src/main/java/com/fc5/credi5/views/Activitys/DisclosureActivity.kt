package com.fc5.credi5.views.Activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.fc5.credi5.views.Components.C5UIViewDisclosure
import com.fc5.credi5.views.Components.IDisclosureResult

import mx.fenvarex.Credi5.R

class DisclosureActivity : AppCompatActivity(), IDisclosureResult {

    private lateinit var disclosureView : C5UIViewDisclosure

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disclosure)
        setupView()
    }

    /*
        Se realiza configuración inicial de la vista
     */
    fun setupView(){

        disclosureView = findViewById(R.id.disclosureView)
        // Registering as delegate routes the disclosure view's buttons to the callbacks below.
        disclosureView.delegate = this
    }

    /*
        La operación fue cancelada por parte del usuario
        Action del delegado.. respuesta para el usuario
     */
    override fun ClickedCancelProcess() {
        // The caller gets RESULT_CANCELED as its activity result when the user declines.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /*
        La operación fue aceptada por parte del usuario
        Action del delegado.. respuesta para el usuario
     */
    override fun ClickedContinueProccess() {
        // RESULT_OK is set only on this path, so the caller can treat it as acceptance.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /*
        Se requiere abrir el descargo de privacidad
        Action del delegado.. respuesta para el usuario
     */
    override fun PrivacyPolicyOpen() {
        // The policy opens on top of this screen, so returning from it brings the user back to
        // accept or cancel.
        startActivity(Intent(applicationContext, PrivacyPolicyActivity::class.java))
    }

    /*
        Se requiere abrir los términos
        Action del delegado.. respuesta para el usuario
     */
    override fun TermnsAndConditionsOpen() {

    }
}
