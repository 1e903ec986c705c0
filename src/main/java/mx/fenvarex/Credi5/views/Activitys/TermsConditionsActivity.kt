package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import mx.fenvarex.Credi5.R

/**
 * Shows the terms and conditions; its button closes the screen.
 */
class TermsConditionsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_legal_text)
        findViewById<TextView>(R.id.legalTitle).setText(R.string.terms_title)
        findViewById<TextView>(R.id.legalText).setText(R.string.terms_text)
        findViewById<Button>(R.id.legalClose).setOnClickListener { finish() }
    }
}
