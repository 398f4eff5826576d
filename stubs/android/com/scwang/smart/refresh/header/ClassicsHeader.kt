/* Stand-in for SmartRefreshLayout's ClassicsHeader (see ClassicsComponent). */
package com.scwang.smart.refresh.header

import android.content.Context
import com.scwang.smart.refresh.classics.ClassicsComponent
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * Shows no last-update time line, unlike the library's ClassicsHeader.
 */
class ClassicsHeader(context: Context) : ClassicsComponent(context), RefreshHeader {

    init {
        titleView.text = "下拉可以刷新"
    }

    override fun titleFor(state: RefreshState) = when (state) {
        RefreshState.None, RefreshState.PullDownToRefresh -> "下拉可以刷新"
        RefreshState.ReleaseToRefresh -> "释放立即刷新"
        RefreshState.Refreshing, RefreshState.RefreshReleased -> "正在刷新..."
        else -> null
    }

    override val finishText = "刷新完成"
    override val failText = "刷新失败"
}
