/*
 * Full-screen Fragment that shows the notification layout and registers itself as the click
 * listener of its OK button.
 */
package com.fc5.credi5.views.Activitys.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import mx.fenvarex.Credi5.R

/**
 *  Sheet bottom notificacion
 */
class SheetBottomNotification : Fragment(), View.OnClickListener  {

    /**
     * Assigned in onViewCreated, so it cannot be used before the view is created.
     */
    private lateinit var buttonOk: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_sheet_bottom_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        buttonOk = view.findViewById(R.id.messageOk)
        buttonOk.setOnClickListener (this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View?) {
    }
}
