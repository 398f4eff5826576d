/*
 * Extends ViewPager so that swiping can be switched off. While noScroll is true, touches are
 * neither intercepted nor consumed. Single-argument page changes always jump without smooth
 * scrolling.
 */
package com.evsanex.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPager(context: Context,attributeSet: AttributeSet?):ViewPager(context,attributeSet){
    @JvmField
    var noScroll = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (noScroll) false else super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (noScroll) false else super.onTouchEvent(event)
    }
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }
    /**
     * Passing true turns swiping off, since the value is stored directly as noScroll.
     */
    fun setScroll(noScroll:Boolean){
        this.noScroll = noScroll
    }
}
