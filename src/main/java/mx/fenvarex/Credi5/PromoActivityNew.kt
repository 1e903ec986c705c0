/*
 * Activity that shows the activity_promo_new layout when created and adds no other behavior.
 */
package mx.fenvarex.Credi5

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class PromoActivityNew : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promo_new)
    }

}
