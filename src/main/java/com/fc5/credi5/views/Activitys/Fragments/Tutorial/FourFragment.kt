/*
 * Fourth tutorial page, built like the other steps. It shows fragment_four, listens for taps on
 * btnFinishStep, and then sends the user to the permissionRequestStep destination. That
 * destination is where consent and runtime permissions are handled.
 */
package com.fc5.credi5.views.Activitys.Fragments.Tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.fc5.credi5.views.Activitys.Adapters.interfaces.IFragment
import com.fc5.credi5.views.Activitys.Adapters.interfaces.IFragmentUpdateDelegate
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.views.Dialogs.PermissionDisclosure

class FourFragment : Fragment(), IFragment, View.OnClickListener {

    private var delegate: IFragmentUpdateDelegate? = null
    private var btnNext: TextView? = null
    private var permDisclosure: PermissionDisclosure? = null

    /**
     * This shares the FirstStep name but belongs to this class. It only writes this fragment's own
     * delegate field.
     */
    fun FirstStep(clicked: IFragmentUpdateDelegate) {
        this.delegate = clicked
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_four, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is already inflated here, so the lookup works. The !! throws if the layout
        // lacks btnFinishStep.
        btnNext = view.findViewById(R.id.btnFinishStep)
        btnNext!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Leaves the step pages for the permission page. permissionRequestStep must exist in the
        // same navigation graph.
        findNavController().navigate(R.id.permissionRequestStep)
    }

}
