/*
 * Stand-in for PagerBottomTabStrip's NavigationController (not served): keeps one tab checked,
 * switches the linked ViewPager on a tap and follows its page changes; message badges per tab.
 */
package me.majiajie.pagerbottomtabstrip

import androidx.viewpager.widget.ViewPager
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

class NavigationController internal constructor(private val items: List<BaseTabItem>) {

    private var pager: ViewPager? = null
    var selected = -1
        private set

    init {
        items.forEachIndexed { index, item -> item.setOnClickListener { setSelect(index) } }
        setSelect(0)
    }

    fun setSelect(index: Int) {
        if (index == selected) return
        selected = index
        items.forEachIndexed { i, item -> item.setChecked(i == index) }
        pager?.let { if (it.currentItem != index) it.currentItem = index }
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        pager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = setSelect(position)
        })
        viewPager.currentItem = selected
    }

    fun setMessageNumber(index: Int, number: Int) = items[index].setMessageNumber(number)
}
