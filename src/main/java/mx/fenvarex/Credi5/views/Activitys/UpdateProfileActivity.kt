/*
 * Inflates R.layout.c5_layout_terms on creation and does nothing else: it binds no views and sets
 * no listeners.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.fenvarex.Credi5.R

class UpdateProfileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.c5_layout_terms)
    }
}
