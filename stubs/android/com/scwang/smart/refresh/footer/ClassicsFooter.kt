/* Stand-in for SmartRefreshLayout's ClassicsFooter (see ClassicsComponent). */
package com.scwang.smart.refresh.footer

import android.content.Context
import com.scwang.smart.refresh.classics.ClassicsComponent
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class ClassicsFooter(context: Context) : ClassicsComponent(context), RefreshFooter {

    private var noMoreData = false

    init {
        titleView.text = "上拉加载更多"
    }

    override fun titleFor(state: RefreshState) = if (noMoreData) null else when (state) {
        RefreshState.None, RefreshState.PullUpToLoad -> "上拉加载更多"
        RefreshState.ReleaseToLoad -> "释放立即加载"
        RefreshState.Loading, RefreshState.LoadReleased -> "正在加载..."
        else -> null
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int =
        if (noMoreData) 0 else super.onFinish(refreshLayout, success)

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        // Clearing the flag leaves the title as is here, unlike SmartRefreshLayout's
        // ClassicsFooter, which resets it to the pull-up prompt.
        if (noMoreData) titleView.text = "没有更多数据了"
        progressView.visibility = if (noMoreData) GONE else VISIBLE
        return true
    }

    override val finishText = "加载完成"
    override val failText = "加载失败"
}
