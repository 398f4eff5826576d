/*
 * Attaches a TextWatcher that undoes any edit whose text does not wholly match reg. When msg is
 * given, it then clears the field and shows msg.
 */
package app.util2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class InputWatcherBinder {
    fun addInputWatcher(et: EditText, reg: String?, msg: String?) {
        et.addTextChangedListener(object : TextWatcher {
            private var textBefore = ""
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                textBefore = s.toString()
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                // reg must be non-null, or the first edit throws. An empty result is never rolled
                // back.
                if (!Regex(reg!!).matches(str)) {
                    if ("" != s.toString()) {
                        // restore the text from before the rejected edit
                        et.setText(textBefore)
                        // 设置光标的位置
                        et.setSelection(et.text.toString().length)
                        // With msg set, the restored text is cleared as well, so a rejected edit
                        // leaves the field empty.
                        if (msg != null) {
                            et.setText("")
                            ToastHelper.showToastAtCenter(msg)
                        }
                    }
                }
            }
        })
    }
}
