/*
 * Shows a location dialog built from the location_dialog layout and passes a tap on its next-step
 * button to a LocationInterface delegate as onClickedButtonAccept(0).
 * DisplayDialogPermissionsWithDelegate must run before DestroyDialog, which dismisses the dialog
 * created there.
 */
package com.fc5.credi5.views.Dialogs

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.Button
import com.fc5.credi5.views.Dialogs.Interfaces.LocationInterface
import mx.fenvarex.Credi5.R

class DialogOutsideCountry
{
    private lateinit var dialog: AlertDialog
    var delegate : LocationInterface? = null

    // Needs a prior display call, because the lateinit dialog is set only there.
    fun DestroyDialog()
    {
        dialog.dismiss()
    }

    fun DisplayDialogPermissionsWithDelegate(delegate: LocationInterface, context: Activity)
    {
        val dialogView = View.inflate(context, R.layout.location_dialog, null)
        val builder = AlertDialog.Builder(context)
        builder.setView(dialogView)
        dialog = builder.create()
        dialog.show()

        val btnNextStep : Button = dialogView.findViewById(R.id.nextStepLocation)
        this.delegate = delegate

        btnNextStep.setOnClickListener {
            onNextStepClick(this, it)
        }
    }

    companion object
    {
        private fun onNextStepClick(country:DialogOutsideCountry, view: View)
        {
            checkDelegate(country, view)
        }

        // Nothing is called when the delegate is null, and the view argument is ignored.
        fun checkDelegate(country: DialogOutsideCountry, view: View?)
        {
            if(country.delegate != null)
            {
               country.delegate!!.onClickedButtonAccept(0)
            }
        }
    }
}
