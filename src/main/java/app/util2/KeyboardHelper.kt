/*
 * Hides the soft keyboard when a touch lands outside the given EditText. It is meant to be called
 * from the activity's touch handling with the currently focused view. Any view that is not an
 * EditText, or null, is ignored.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardHelper{


    fun hideKeyboardOnTouchOutside(ev: MotionEvent, v: View?, activity: Activity){
        try {
            if (v != null && v is EditText) {
                val location = intArrayOf(0, 0)
                // The view bounds are taken in window coordinates and compared with the event's
                // raw screen coordinates.
                v.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                val right = left + v.width
                val bottom = top + v.height
                // Edges are inclusive. Example: left 100 and width 200 give right 300, so rawX 50
                // hides the keyboard while rawX 300 keeps it.
                if (ev.rawX < left || ev.rawX > right || ev.rawY < top || ev.rawY > bottom) { // 隐藏键盘
                    val windowToken = v.windowToken
                    val service = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    service.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
}
