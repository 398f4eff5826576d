package com.evsanex.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A vertical panel whose content can be folded away and shown again (the task details on the
 * progress screen).
 */
class ExpandLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var isExpand = true
        private set

    init {
        orientation = VERTICAL
    }

    fun initExpand(expand: Boolean) {
        isExpand = expand
        for (i in 0 until childCount) getChildAt(i).visibility = if (expand) View.VISIBLE else View.GONE
    }

    fun toggleExpand() = initExpand(!isExpand)
}
