/*
 * Subclass of the AndroidX layout that sets its progress colour from a library colour resource;
 * its nested listener interface extends AndroidX's, so it can be passed to setOnRefreshListener.
 */
package com.evsanex.base.widgets.swipeRefresh

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.evsanex.base.R

/**
 * The app's pull-to-refresh layout: AndroidX's, in the app's colour.
 */
class SwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout(context, attrs) {

    init {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.lib_base_primary))
    }

    interface OnRefreshListener : androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
}
