/*
 * Shows a warning message taken from the "text" intent extra and closes when its warning button is
 * pressed.
 */
package com.fc5.credi5.views.Activitys

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fc5.credi5.views.Components.C5WarningButton
import com.fc5.credi5.views.Components.OnClickedItemButton
import mx.fenvarex.Credi5.R

class activity_task_warning : AppCompatActivity(),OnClickedItemButton {
    var textInfo : TextView? = null
    var warningButton : C5WarningButton? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_warning)
        setupUI()
    }

    fun setupUI(){
        this.warningButton = findViewById(R.id.warning_button)
        this.textInfo = findViewById(R.id.textInfo)
        warningButton!!.delegate = this
        val extras =  intent.extras
        // With no extras at all this throws; a missing "text" key yields null, which toString
        // turns into the literal text "null".
        textInfo!!.text = extras!!.getString("text").toString()
    }

    override fun OnClickedButton(source: C5WarningButton) {
        finish()
    }
}
