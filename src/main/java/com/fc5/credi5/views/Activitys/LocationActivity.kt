/*
 * Shows a country dropdown filled from the countrys string array, and a back button that closes
 * the screen. setupView runs after setContentView so that the view lookups find the layout's
 * widgets.
 */
package com.fc5.credi5.views.Activitys

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity

import mx.fenvarex.Credi5.R

class LocationActivity : AppCompatActivity() {

    private lateinit var spinnerContrys : Spinner
    private lateinit var backButton : ImageButton
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)
        setupView()
    }

    fun setupView(){

        spinnerContrys = findViewById(R.id.dropdown_country)
        backButton = findViewById(R.id.backLocation)

        backButton.setOnClickListener {
            finish()
        }

        // createFromResource loads every string of the array into an adapter, and the adapter
        // renders each entry with drop_item_country. also then hands that adapter to the spinner
        // within the same expression.
        ArrayAdapter.createFromResource(
                this,
                R.array.countrys,
                R.layout.drop_item_country).also { adapter ->
            // Apply the adapter to the spinner
            spinnerContrys.adapter = adapter
        }


    }
}
