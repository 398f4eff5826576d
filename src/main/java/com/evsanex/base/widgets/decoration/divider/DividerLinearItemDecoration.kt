/*
 * Reserves a strip below every row and paints a light grey bar into that strip under each attached
 * child.
 */
package com.evsanex.base.widgets.decoration.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A thin line between the rows of a vertical list.
 */
class DividerLinearItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * One dp rounded down, never below 1 px: density 2.75 gives 2 px, density 0.75 gives 1 px.
     */
    private val height = Math.max(1, context.resources.displayMetrics.density.toInt())
    private val paint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only children currently attached are drawn, including the last row, which also got the
        // bottom offset.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}
