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
    // The page of the fragment created last.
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

    // Each page gets its own step, however often the pager recreates it.
    override fun createFragment(position: Int): Fragment {
        // Pages count from 1 here, so page 0 gives FirstStep.
        pos = position + 1;
        return when(pos){
            1-> FirstStep()
            2-> SecondStep()
            3-> ThridStep()
            4-> PermissionRequestStep()
            else->  FirstStep()
        }

    }

}
