package com.evsanex.base.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * Button that asks for a verification code: once a code is sent it is disabled and counts down
 * the seconds until a new code may be asked for.
 */
class VerifyCodeButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    private var secondsLeft = 0

    private val tick = object : Runnable {
        override fun run() {
            if (secondsLeft > 0) {
                text = "${secondsLeft}s"
                secondsLeft--
                postDelayed(this, 1000)
            } else {
                text = DEFAULT_TEXT
                isEnabled = true
            }
        }
    }

    init {
        text = DEFAULT_TEXT
    }

    /** Starts the countdown after a code was sent. */
    fun requestSendVerifyNumber() {
        isEnabled = false
        secondsLeft = COUNTDOWN_SECONDS
        removeCallbacks(tick)
        tick.run()
    }

    /** Stops a running countdown. */
    fun removeRunnable() {
        removeCallbacks(tick)
    }

    companion object {
        private const val DEFAULT_TEXT = "获取验证码"
        private const val COUNTDOWN_SECONDS = 60
    }
}
