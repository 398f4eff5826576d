/*
 * Extension helpers for input types, a space filter appended to existing filters, visibility
 * shortcuts, a text-driven button enable state and click listeners, one of which throttles
 * repeated taps.
 */
package app.util

import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.evsanex.base.widgets.DefaultTextWatcher

/**
 * 设置只能输入数字
 */
fun EditText.setNumberInputType(){
    this.inputType = InputType.TYPE_CLASS_NUMBER
}

/**
 * 不能输入空格
 */
fun EditText.disallowSpaces(){
    filters = filters.plus( //追加InputFilter一般不会覆盖其他设置
        SpaceInputFilter //直接过滤掉空格
    )
}

/**
 * 设置可见性为INVISIBLE
 */
fun View.setInvisible(){
    this.visibility = View.INVISIBLE
}

/**
 * 设置密码类型
 */
fun EditText.setPasswordInputType(){
    // The password variation must be combined with TYPE_CLASS_TEXT, because a variation applies
    // only within its class.
    this.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
}

/**
 * 设置按钮是否可以用
 */
fun Button.bindButtonEnabled(editText: EditText, method: () ->Boolean) {
    // The predicate runs only on text changes, so the button keeps its current state until the
    // first edit.
    editText.addTextChangedListener(
        object : DefaultTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isEnabled = method()
            }
        }
    )
}

fun View.setOnViewClick(method: () -> Unit) {
    this.setOnClickListener {
        method()
    }
}

/**
 * 点击View间隔时间必须大于1秒，才可以响应点击事件
 */
fun View.setOnSingleClick(listener: () -> Unit) {
    var lastOnClickTime = 0L
    this.setOnClickListener {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastOnClickTime > 1000) {
            listener.invoke()
        }
        // The time updates even for ignored clicks, so after the first tap, tapping steadily
        // faster than once a second fires nothing further.
        lastOnClickTime = currentTime
    }
}

/**
 * 设置View可见
 */
fun View.setVisible(){
    this.visibility = View.VISIBLE
}

/**
 * 设置可见性为GONE
 */
fun View.setGone(){
    this.visibility = View.GONE
}
