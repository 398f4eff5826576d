/*
 * Thin wrappers around ARouter that build a route from a path string and navigate to it. The
 * variants differ in whether they pass an activity as the launch context, add one string extra,
 * set a slide-in-right and slide-out-left transition, or clear the task. Path matching and failure
 * handling are left to ARouter.
 */
package app.util2

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.evsanex.base.R

object Router {

    fun navigate(path: String) {
        ARouter.getInstance().build(path)
                .navigation()
    }

    fun navigateFrom(path: String, activity: FragmentActivity) {
        ARouter.getInstance().build(path)
                .navigation(activity)
    }

    /**
     * The single string extra is stored under key and read back in the target with the same key.
     */
    fun navigateWithExtra(path: String, key: String, value: String) {
        ARouter
                .getInstance()
                .build(path)
                .withString(key, value)
                .withTransition(R.anim.lib_base_slide_in_right, R.anim.lib_base_side_out_left)
                .navigation()
    }

    fun navigateWithAnim(path: String, activity: FragmentActivity) {
        ARouter
                .getInstance()
                .build(path)
                .withTransition(R.anim.lib_base_slide_in_right, R.anim.lib_base_side_out_left)
                .navigation(activity)
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes the existing activities, so the target becomes the
     * task root and back does not return to them.
     */
    fun navigationActivityClearTask(path: String, activity: FragmentActivity?) {
        ARouter.getInstance().build(path)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(activity)
    }
}
