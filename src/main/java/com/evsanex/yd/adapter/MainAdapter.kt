/*
 * Supplies the prebuilt tab fragments to a ViewPager by position. It uses the state adapter in
 * resume-only-current mode, so only the visible page is resumed. It also shows a fragment when its
 * page is instantiated and hides it when the page is destroyed, each in its own transaction.
 */
package com.evsanex.yd.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MainAdapter(
        private val sfm: FragmentManager,
        private val fragments: List<Fragment>
) : FragmentStatePagerAdapter(sfm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Returns the same stored instance every time; position must lie in 0 until
        // fragments.size.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Makes the fragment visible again in case an earlier destroyItem hid it.
        sfm.beginTransaction().show(fragment).commit()
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        // Hides the list's fragment at this position, pairing with the show in instantiateItem.
        sfm.beginTransaction().hide(fragments[position]).commit()
    }
}
