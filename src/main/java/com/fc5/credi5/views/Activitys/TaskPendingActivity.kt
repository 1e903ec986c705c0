/*
 * Shows an informational screen whose text, image and optional title come from intent extras, with
 * a button that closes it. setupView must run before getExtras, because getExtras writes into the
 * views that setupView binds.
 */
package com.fc5.credi5.views.Activitys

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fc5.credi5.views.Components.C5UICustomButton
import com.fc5.credi5.views.Components.OnClickedItem
import mx.fenvarex.Credi5.R

class TaskPendingActivity : AppCompatActivity(), OnClickedItem {


    private var btnContineOperation : C5UICustomButton? = null
    private lateinit var imageIcon : ImageView
    private lateinit var textInfo : TextView
    private lateinit var titleApp :TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_pending)
        setupView()
        getExtras()
    }

    fun  setupView(){
        btnContineOperation = findViewById(R.id.btnContinueOperation)
        imageIcon = findViewById(R.id.imageOperation)
        textInfo = findViewById(R.id.textInfo)
        titleApp = findViewById(R.id.titleScreen)
        btnContineOperation!!.delegate = this
    }


    fun getExtras(){
      val extras  = intent.extras
        textInfo.text = extras?.getString("text_info")
        val imageId = extras?.getInt("image_id")
        // The "image_id" extra must be a drawable resource ID; getInt returns 0 when the key is
        // absent, and a null comes only from having no extras at all, which throws here.
        imageIcon.setImageResource(imageId!!)
        if(extras?.getString("title") !== null){
            this.titleApp.text = extras?.getString("title")
        }
    }

    override fun OnClickedButton(source: C5UICustomButton) {
        finish()
    }

}
