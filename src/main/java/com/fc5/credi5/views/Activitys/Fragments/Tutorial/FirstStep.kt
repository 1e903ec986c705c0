/*
 * First page of the tutorial chain. It inflates fragment_first_step and registers itself as the
 * click listener of the btnFinishStep view. When that view is tapped, it asks the hosting
 * NavController to move to the secondStep destination.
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

class FirstStep : Fragment(), View.OnClickListener, IFragment {

    private var delegate: IFragmentUpdateDelegate? = null
    private var btnNext: TextView? = null

    /**
     * This is an ordinary method, not a constructor. It only stores the callback in delegate when
     * a caller invokes it.
     */
    fun FirstStep(clicked: IFragmentUpdateDelegate) {
        this.delegate = clicked
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_first_step,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // This runs after onCreateView, so the inflated layout already exists. The !! throws if
        // btnFinishStep is missing from fragment_first_step.
        btnNext = view.findViewById(R.id.btnFinishStep)
        btnNext!!.setOnClickListener(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View?) {
        // This throws if the fragment is not hosted in a NavHost, or if the graph has no
        // secondStep destination.
        findNavController().navigate(R.id.secondStep)
    }

}
