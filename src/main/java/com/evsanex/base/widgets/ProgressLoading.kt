package com.evsanex.base.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.evsanex.base.R

class ProgressLoading private constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var animDrawable: AnimationDrawable? = null

    companion object {
        fun create(context: Context): ProgressLoading {
            val mDialog = ProgressLoading(context, R.style.LightProgressDialog)
            val layout = R.layout.lib_base_progress_dialog
            mDialog.setContentView(layout)
            mDialog.setCancelable(true)
            mDialog.setCanceledOnTouchOutside(false)
            mDialog.window?.attributes?.gravity = Gravity.CENTER
            val lp = mDialog.window?.attributes
            lp?.dimAmount = 0.2f
            mDialog.window?.attributes = lp
            val progress = mDialog.findViewById<View>(R.id.iv_loading) as ImageView
            mDialog.animDrawable = progress.background as AnimationDrawable
            return mDialog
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
