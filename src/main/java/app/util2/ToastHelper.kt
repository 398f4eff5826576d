/*
 * Shows short toasts centered on screen, built from BaseApplication.context so no Activity is
 * needed. The four public methods have identical bodies. Each makes a new Toast, centers it with
 * zero offsets, shows it and stores it in toast, replacing the previous reference.
 */
package app.util2

import android.view.Gravity
import android.widget.Toast
import com.evsanex.base.common.BaseApplication

object ToastHelper {

    /**
     * Holds only the latest toast, and earlier ones are not cancelled when it is replaced.
     */
    private var toast: Toast? = null
    fun showCenterToast(msg: String) {
        toast = Toast.makeText(
            BaseApplication.context,
            msg,
            Toast.LENGTH_SHORT
        ).also {
            it.setGravity(Gravity.CENTER, 0, 0)
            it.show()
        }
    }
    fun showCenteredToast(msg: String) {
        toast = Toast.makeText(
            BaseApplication.context,
            msg,
            Toast.LENGTH_SHORT
        ).also {
            it.setGravity(Gravity.CENTER, 0, 0)
            it.show()
        }
    }
    fun showToastAtCenter(msg: String) {
        toast = Toast.makeText(
            BaseApplication.context,
            msg,
            Toast.LENGTH_SHORT
        ).also {
            it.setGravity(Gravity.CENTER, 0, 0)
            it.show()
        }
    }
    fun showCenterMessage(msg: String) {
        toast = Toast.makeText(
            BaseApplication.context,
            msg,
            Toast.LENGTH_SHORT
        ).also {
            it.setGravity(Gravity.CENTER, 0, 0)
            it.show()
        }
    }
}
