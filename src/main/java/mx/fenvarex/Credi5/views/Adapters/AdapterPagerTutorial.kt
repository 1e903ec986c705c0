/*
 * Feeds ViewPager2 a list of fragment pages given through setItems, which replaces the whole list
 * and notifies the pager; createFragment returns the stored instance.
 */
package mx.fenvarex.Credi5.views.Adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AdapterPagerTutorial(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val items = mutableListOf<Fragment>()

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = items[position]

    fun setItems (items: List<Fragment>){
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
