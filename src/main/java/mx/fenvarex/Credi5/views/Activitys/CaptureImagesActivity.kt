/*
 * Shows the capture-images layout and keeps the launching intent's extras in a field. Back presses
 * are swallowed, so the back key cannot leave the screen.
 */
package mx.fenvarex.Credi5.views.Activitys

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.fenvarex.Credi5.R

class CaptureImagesActivity : AppCompatActivity() {

    private var extras:Bundle?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_images)
        this.getExtras()
        setupView()
        setupListeners()
    }

    fun getExtras():Bundle{

        val intent:Intent? = this.intent

        if(intent?.extras != null)
            this.extras = intent.extras

        // Precondition: the launching intent must carry extras, or the !! throws during onCreate.
        return this.extras!!
    }
    override fun onBackPressed() {
    }
    private fun setupView(){

    }

    private fun setupListeners(){

    }
}
