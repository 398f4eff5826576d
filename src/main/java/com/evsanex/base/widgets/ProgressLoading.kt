/*
 * A Dialog subclass for a loading indicator with the same layout and style as ProgressDialog,
 * built only through the companion create because the constructor is private. create sets content,
 * cancel rules and a centered dim, then takes the animation from the image background. showLoading
 * and hideLoading pair show and dismiss with starting and stopping that animation.
 */
package com.evsanex.base.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.widget.ImageView
import com.evsanex.base.R

class ProgressLoading private constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Null until create assigns it, which the safe calls below allow for.
     */
    private var animDrawable: AnimationDrawable? = null

    companion object {
        fun create(context: Context): ProgressLoading {
            val dialog = ProgressLoading(context, R.style.LightProgressDialog)
            dialog.setContentView(R.layout.lib_base_progress_dialog)
            // The back key can cancel the dialog while touches outside it cannot.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.attributes?.gravity = Gravity.CENTER
            val lp = dialog.window?.attributes
            lp?.dimAmount = 0.2f
            dialog.window?.attributes = lp
            // findViewById finds the image only after setContentView above, so this order is
            // required.
            val progress = dialog.findViewById<ImageView>(R.id.iv_loading)
            dialog.animDrawable = progress.background as AnimationDrawable
            return dialog
        }
    }

    fun showLoading() {
        super.show()
        animDrawable?.start()
    }

    fun hideLoading() {
        super.dismiss()
        animDrawable?.stop()
    }
}
