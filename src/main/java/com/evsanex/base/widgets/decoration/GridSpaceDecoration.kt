/*
 * Gives cells on the grid's outer edges the edge margins and every inner side half a gap, so two
 * neighbours add up to one full gap.
 */
package com.evsanex.base.widgets.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing: the edges around the grid (left, top, right, bottom) and the gaps between its
 * columns and rows, in px.
 */
class GridSpaceDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
    private val columnSpacing: Int,
    private val rowSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Column is position modulo span count, which holds when every item takes one span;
        // without a GridLayoutManager the span count is 1, a plain list.
        val column = position % spanCount
        // First position of the last row: with 3 columns and 8 items, 7 - 7 % 3 = 6, so positions
        // 6 and 7 get the bottom edge.
        val lastRowStart = count - 1 - (count - 1) % spanCount
        outRect.left = if (column == 0) left else columnSpacing / 2
        outRect.right = if (column == spanCount - 1) right else columnSpacing / 2
        outRect.top = if (position < spanCount) top else rowSpacing / 2
        outRect.bottom = if (position >= lastRowStart) bottom else rowSpacing / 2
    }
}
