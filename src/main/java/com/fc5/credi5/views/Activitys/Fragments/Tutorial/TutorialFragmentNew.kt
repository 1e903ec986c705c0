/*
 * Hosts the ViewPager2 version of the tutorial, with its pages supplied through
 * AdapterPagerTutorial. The adapter is created with this fragment and attached in onCreateView,
 * and it receives its page list in onViewCreated. The list holds two pager fragments followed by
 * PermissionRequestStep, so the consent and permission page is the last one.
 */
package com.fc5.credi5.views.Activitys.Fragments.Tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import kotlin.collections.listOf
import mx.fenvarex.Credi5.R
import mx.fenvarex.Credi5.views.Adapters.AdapterPagerTutorial
import mx.fenvarex.Credi5.views.Fragments.Tutorial.FragmentViewPagerOne
import mx.fenvarex.Credi5.views.Fragments.Tutorial.FragmentViewPagerTwo

class TutorialFragmentNew : Fragment() {

    private lateinit var viewPager2: ViewPager2
    private lateinit var adapter:AdapterPagerTutorial

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val Inflater = inflater.inflate(R.layout.fragment_tutorial_new, container, false)
        // The pager is taken from the freshly inflated root, because the fragment's own view is
        // not yet set during onCreateView.
        viewPager2 = Inflater.findViewById(R.id.tutorial_pager_2)

        adapter = AdapterPagerTutorial(this)
        viewPager2.adapter = adapter

        return Inflater
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // New page instances are built on each onViewCreated, so a recreated view gets fresh
        // fragments. PermissionRequestStep stays last in the list.
        val listItems = listOf<Fragment>(
            FragmentViewPagerOne(),FragmentViewPagerTwo(),PermissionRequestStep())

        adapter.setItems(listItems)
    }



}
