/*
 * Shows a full-screen message whose title and body come from the launching intent's extras, and
 * closes when the continue control is tapped. onCreate inflates the layout before calling
 * setupView, so the findViewById lookups can resolve. The activity is its own click listener.
 */
package com.fc5.credi5.views.Activitys

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import mx.fenvarex.Credi5.R

class ActivityOffline : AppCompatActivity(), View.OnClickListener {

    private lateinit var  titleScreen : TextView
    private lateinit var  imageNameView : ImageView
    private lateinit var  textDetail : TextView
    private lateinit var  buttonContinue : LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline)
        setupView()
    }


    fun setupView(){

        // When the activity is started without extras, the safe calls give null for both texts,
        // and the views then show empty text.
        val extras = intent.extras
        val urlimage = extras?.getString("image")
        val message = extras?.getString("message")
        val title = extras?.getString("title")


        titleScreen = findViewById(R.id.titleScreenError)
        imageNameView = findViewById(R.id.imageViewError)
        textDetail = findViewById(R.id.textBodyError)
        buttonContinue = findViewById(R.id.btnContinueOperation)

        titleScreen.text = title
        textDetail.text = message

        buttonContinue.setOnClickListener(this)


    }

    /**
     * The clicked view is ignored, and finishing returns to the screen that launched this one.
     */
    override fun onClick(v: View?) {
        finish()
    }
}
