/*
 * Pages a list of fragments through FragmentStatePagerAdapter, and only the current page is
 * resumed. On top of the base class's own handling, creating a page also commits a show, and
 * destroying one commits a hide, on the same FragmentManager. The count and pages come straight
 * from the list, so a pager position is an index into it.
 */
package com.evsanex.home.mvp.ui.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class AcademicPromoteFragmentAdapter(fm: FragmentManager, val fragments: MutableList<Fragment>) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragmentManager = fm
    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentManager.beginTransaction()
                .show(fragment)
                .commit()
        return fragment
    }


    /**
     * The hide targets fragments[position], not the passed object, so this relies on the list
     * order still matching the pager positions.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        fragmentManager.beginTransaction()
                .hide(fragments[position])
                .commit()
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
