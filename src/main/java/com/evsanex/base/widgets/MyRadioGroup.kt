/*
 * Flows radio children left to right in rows that wrap. onMeasure groups margin-inclusive child
 * widths into rows that fit the offered width and adds up the row heights. onLayout then repeats
 * the same wrapping on the measured sizes to place each child. Both passes cast every child's
 * layout params to MarginLayoutParams, so children must carry margin params or the cast fails.
 */
package com.evsanex.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

// RadioGroup that wraps its children onto new lines when a row is full
class MyRadioGroup(context: Context?,attributeSet: AttributeSet?):RadioGroup(context,attributeSet) {
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The default RadioGroup layout runs first, then the loop below moves every child to its
        // flow position.
        super.onLayout(changed, left, top, right, bottom)
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount){
            val child = getChildAt(i)
            val lp = child.layoutParams as MarginLayoutParams
            // Adding paddingRight reserves the right padding in the wrap test. Example: width 300,
            // padding 10 each side, 100-wide children with no margins: the third child starts at
            // x=210, and 210+100+10=320>300, so it wraps.
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin +paddingRight
            if (x+childWidth>(right-left)){
                x = paddingLeft
                y += lineHeight
                // A wrapped child opens a new row, so the row height restarts from its own
                // margin-inclusive height.
                lineHeight = getChildAt(i).measuredHeight + lp.topMargin + lp.bottomMargin
            }else{
                lineHeight = Math.max(lineHeight,child.measuredHeight+lp.topMargin+lp.bottomMargin)
            }
            val cl = x + lp.leftMargin
            val ct = y + lp.topMargin
            val cr = cl + child.measuredWidth
            val cb = ct + child.measuredHeight

            child.layout(cl,ct,cr,cb)
            // Advances past the child and its margins; the next child's left margin is added when
            // it is placed.
            x += lp.leftMargin+ lp.rightMargin+ child.measuredWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var width = 0
        var height = 0

        var lineWidth = 0
        var lineHeight = 0

        for (i in 0 until childCount){
            val child = getChildAt(i)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin

            // Uses the same wrap rule as onLayout, so both passes break rows after the same
            // children.
            if (paddingLeft+lineWidth+childWidth+paddingRight>widthSize){
                width = Math.max(lineWidth,width)
                lineWidth = childWidth
                height += lineHeight
                lineHeight = childHeight
            }else{
                lineWidth += childWidth
                lineHeight = Math.max(lineHeight,childHeight)
            }
            // The last row never triggers a wrap, so its width and height are folded in here. With
            // no children the size is padding only.
            if (i == childCount-1){
                width = Math.max(lineWidth,width)
                height += lineHeight
            }
        }
        width += paddingLeft + paddingRight
        height += paddingTop + paddingBottom
        // An EXACTLY spec keeps the given size; AT_MOST and UNSPECIFIED use the computed flow
        // size.
        setMeasuredDimension(if(widthMode == MeasureSpec.EXACTLY) widthSize else width,if (heightMode==MeasureSpec.EXACTLY) heightSize else height)
    }
}
