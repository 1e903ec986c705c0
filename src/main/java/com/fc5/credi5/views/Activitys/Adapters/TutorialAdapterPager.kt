package com.fc5.credi5.views.Activitys.Adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fc5.credi5.views.Activitys.Adapters.interfaces.IFragmentUpdateDelegate
import com.fc5.credi5.views.Activitys.Fragments.Tutorial.FirstStep
import com.fc5.credi5.views.Activitys.Fragments.Tutorial.PermissionRequestStep
import com.fc5.credi5.views.Activitys.Fragments.Tutorial.SecondStep
import com.fc5.credi5.views.Activitys.Fragments.Tutorial.ThridStep

/**
 * A null activity throws at construction.
 */
class TutorialAdapterPager(fragment: FragmentActivity?):FragmentStateAdapter
    (fragment!!) {
    var  delegate: IFragmentUpdateDelegate? = null
    // This counts the fragments created so far, not the page on screen.
    var pos = 0;

    fun getDelegate1(): IFragmentUpdateDelegate? {
        return delegate;
    }
    fun setDelegate1( de: IFragmentUpdateDelegate?){
        this.delegate = de;
    }
    fun getCurrentPosition():Int{
        return pos;

    }

    override fun getItemCount(): Int {
        // The pager has a fixed four pages.
        return 4;
    }

    // Fragments are handed out in creation order, not by the requested position
    override fun createFragment(position: Int): Fragment {
        // The counter is incremented before matching, so the first creation gives FirstStep and a
        // fifth or later creation falls back to FirstStep.
        pos = pos + 1;
        return when(pos){
            1-> FirstStep()
            2-> SecondStep()
            3-> ThridStep()
            4-> PermissionRequestStep()
            else->  FirstStep()
        }

    }

}
