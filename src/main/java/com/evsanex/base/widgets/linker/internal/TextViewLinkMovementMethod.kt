/*
 * Maps a touch on a TextView to the clickable span under it. A span is clicked only when the
 * finger lifts. A press that lands on a link is consumed without clicking. A touch to the right of
 * the touched character is swallowed, so empty space past a line's end never reaches the nearest
 * link. Every other event falls back to LinkMovementMethod.
 */
package com.evsanex.base.widgets.linker.internal

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class TextViewLinkMovementMethod : LinkMovementMethod() {

    companion object {
        private var sInstance: TextViewLinkMovementMethod? = null

        /**
         * Creates one shared instance on first access and returns that same object afterwards.
         */
        val instance: TextViewLinkMovementMethod
            get() {
                if (sInstance == null) {
                    sInstance =
                        TextViewLinkMovementMethod()
                }
                return sInstance!!
            }
    }

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        val action = event!!.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Converts view coordinates to layout coordinates: x 100, padding 16, scrollX 0 gives
            // 84.
            x -= widget!!.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            // The offset is the nearest character even past the line's end, hence the threshold
            // check below.
            val offset = layout.getOffsetForHorizontal(line, x.toFloat())

            val leftF = layout.getPrimaryHorizontal(offset)
            // Threshold is the offset's start plus the width of the character at the offset, e.g.
            // 40 + 12 = 52.
            val left = leftF.toInt() + if (widget.text.length > offset) widget.paint.measureText(widget.text[offset].toString()).toInt() else 0
            if (x > left) { // touch lies past the character at the offset: consume it without clicking
                return true
            }

            // Uses only spans covering this exact offset, and clicks only the first.
            val links: Array<ClickableSpan> = buffer!!.getSpans<ClickableSpan>(offset, offset, ClickableSpan::class.java)

            if (links.isNotEmpty()) {
                // A press on a link is consumed without clicking.
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget)
                }
                return true
            }
        }
        // Moves, cancels and touches off any link get the default handling.
        return super.onTouchEvent(widget, buffer, event)
    }
}
