/*
 * Adds pull-to-refresh and load-more triggers to a RecyclerView through three flags. A long
 * downward release at the top calls onRefresh, reaching the last row calls onLoadMore, and each
 * flag blocks repeat calls until the owner reports back with refreshComplete or noMoreLoading.
 */
package com.evsanex.base.widgets.xrecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that asks its listener to refresh when pulled down at the top, and for more when
 * scrolled to its last row, until noMoreLoading().
 */
class XRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var loadingListener: LoadingListener? = null
    private var refreshing = false
    private var loadingMore = false
    private var noMore = false
    private var downY = 0f

    fun setLoadingListener(listener: LoadingListener) {
        loadingListener = listener
    }

    fun refreshComplete() {
        refreshing = false
        loadingMore = false
        noMore = false
    }

    /**
     * Only refreshComplete clears noMore, so paging stays off until the next refresh has finished.
     */
    fun noMoreLoading() {
        loadingMore = false
        noMore = true
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val manager = layoutManager as? LinearLayoutManager ?: return
        val count = adapter?.itemCount ?: 0
        // Needs a LinearLayoutManager; with 20 items the request fires when position 19 becomes
        // visible, and only once, because loadingMore stays set.
        if (count > 0 && !refreshing && !loadingMore && !noMore && manager.findLastVisibleItemPosition() == count - 1) {
            loadingMore = true
            loadingListener?.onLoadMore()
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = e.y
            // At the top, a release more than 80 dp below the touch-down starts a refresh; at
            // density 2 that is 160 px. A running load-more does not block it.
            MotionEvent.ACTION_UP -> if (!canScrollVertically(-1) && e.y - downY > PULL_DISTANCE * resources.displayMetrics.density
                && !refreshing) {
                refreshing = true
                loadingListener?.onRefresh()
            }
        }
        return super.onTouchEvent(e)
    }

    interface LoadingListener {
        fun onRefresh()
        fun onLoadMore()
    }

    companion object {
        private const val PULL_DISTANCE = 80
    }
}
