/*
 * Third tutorial page, with the same structure as the earlier steps. It inflates
 * fragment_thrid_step, listens on btnFinishStep, and on a tap navigates to fourFragment through
 * the NavController. The step destinations go in the order secondStep, thridStep, fourFragment,
 * then permissionRequestStep.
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

class ThridStep : Fragment(), IFragment, View.OnClickListener {

    private var delegate: IFragmentUpdateDelegate? = null
    private var btnNext: TextView? = null

    /**
     * Unlike the SecondStep setter, this one accepts a null delegate.
     */
    fun ThridStep(clicked: IFragmentUpdateDelegate?) {
        this.delegate = clicked
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_thrid_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if fragment_thrid_step has no btnFinishStep view.
        btnNext = view.findViewById(R.id.btnFinishStep)
        btnNext!!.setOnClickListener(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View?) {
        // This throws if the fragment is not inside a NavHost, or if the graph lacks a
        // fourFragment destination.
        findNavController().navigate(R.id.fourFragment)
    }

}
