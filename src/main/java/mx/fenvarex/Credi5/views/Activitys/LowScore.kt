/*
 * Shows the value from the "days" extra followed by " días." and closes the activity when the
 * close button is tapped.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.views.Fragments.XAppCompactActivity

class LowScore: XAppCompactActivity() {
    private var backButton: Button? = null
    private lateinit var days: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_low_score)
        backButton = findViewById(R.id.closeButton)
        days = findViewById(R.id.numberDays)

        val numberOfDays = GetString("days")
        days.text = numberOfDays + " días."

        // The layout must contain closeButton; otherwise the non-null assertion throws here.
        backButton!!.setOnClickListener{
            finish()
        }
    }
}
