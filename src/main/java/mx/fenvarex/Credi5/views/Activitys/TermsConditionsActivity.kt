package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import mx.fenvarex.Credi5.R

/**
 * Shows the terms and conditions (or, for PrivacyPolicyActivity, the privacy notice); its button
 * closes the screen.
 */
open class TermsConditionsActivity(private val title: Int = R.string.terms_title, private val text: Int = R.string.terms_text) :
    AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_legal_text)
        findViewById<TextView>(R.id.legalTitle).setText(title)
        findViewById<TextView>(R.id.legalText).setText(text)
        findViewById<Button>(R.id.legalClose).setOnClickListener { finish() }
    }
}
