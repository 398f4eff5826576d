/*
 * Stand-in for SmartRefreshLayout's classic header and footer (io.github.scwang90
 * refresh-header-classic / refresh-footer-classic, not served at any version): a progress mark
 * beside a title that follows the refresh state.
 */
package com.scwang.smart.refresh.classics

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

abstract class ClassicsComponent(context: Context) : SimpleComponent(context, null, 0) {

    /**
     * This mark stays shown in every state, while the library's classic components show an arrow
     * while pulling and a spinning mark only while refreshing or loading.
     */
    protected val progressView = ProgressBar(context)
    protected val titleView = TextView(context)

    init {
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER
        row.addView(progressView, LinearLayout.LayoutParams(dp(20f), dp(20f)))
        titleView.setTextColor(Color.parseColor("#666666"))
        titleView.textSize = 14f
        titleView.setPadding(dp(8f), 0, 0, 0)
        row.addView(titleView)
        val params = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(60f))
        addView(row, params)
        minimumHeight = dp(60f)
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    /** Sets the progress mark's size, in dp. */
    fun setDrawableSize(size: Float): ClassicsComponent {
        progressView.layoutParams = progressView.layoutParams.apply {
            width = dp(size)
            height = dp(size)
        }
        return this
    }

    abstract fun titleFor(state: RefreshState): String?

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        titleFor(newState)?.let { titleView.text = it }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        titleView.text = if (success) finishText else failText
        return 500
    }

    abstract val finishText: String
    abstract val failText: String
}
