package app.util2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class InputWatcherBinder {
    fun addInputWatcher(et: EditText, reg: String?, msg: String?) {
        et.addTextChangedListener(object : TextWatcher {
            private var finalStr = ""
            // Snapshot of the text before each edit; afterTextChanged restores it when the new
            // text fails the pattern.
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                finalStr = s.toString()
            }

            override fun onTextChanged(
                s: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                // The whole text must match reg, not just contain a match. reg must be non-null or
                // this throws on the first edit.
                if (!Regex(reg!!).matches(str)) {
                    // Empty text is always accepted, so clearing the field never gets reverted.
                    if ("" != s.toString()) {
                        // restore the text from before the rejected edit
                        et.setText(finalStr)
                        // 设置光标的位置
                        et.setSelection(et.text.toString().length)
                        // With a message, the restored text is cleared as well. The empty string
                        // passes the check above, so setText does not revert again.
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
