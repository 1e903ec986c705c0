/*
 * Only calls the superclass onCreate and sets no layout, so it shows nothing.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class AddCardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
