/*
 * Drops an input only when the whole source is exactly one space; longer text containing spaces
 * passes, because returning null keeps the input as typed.
 */
package app.util

import android.text.InputFilter
import android.text.Spanned

object SpaceInputFilter: InputFilter{
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return if (" " == source?.toString()) { //空格过滤
            ""
        } else { //其他的无关输入忽略
            null
        }
    }
}
