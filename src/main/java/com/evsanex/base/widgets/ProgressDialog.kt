/*
 * Wraps a platform Dialog showing an inflated layout whose loading image runs a looping frame
 * animation, centered with a light dim behind it. The constructor builds everything once. show
 * starts the animation with the dialog, and dismiss stops it only while the dialog is showing.
 */
package com.evsanex.base.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.evsanex.base.R

class ProgressDialog(context: Context) {

    private val mDialog: Dialog
    private var animationDrawable: AnimationDrawable

    fun isShowing(): Boolean {
        return mDialog.isShowing
    }

    fun show() {
        mDialog.show()
        animationDrawable.start()
    }

    fun dismiss() {
        // The isShowing guard makes repeated or early dismiss calls do nothing.
        if (mDialog.isShowing) {
            mDialog.dismiss()
            animationDrawable.stop()
        }
    }

    init {
        val layout: View =
            LayoutInflater.from(context).inflate(R.layout.lib_base_progress_dialog, null, false)
        val ivLoading = layout.findViewById<ImageView>(R.id.iv_loading)
        // The cast requires the image's background in the layout to be an AnimationDrawable,
        // otherwise construction throws ClassCastException.
        animationDrawable = ivLoading.background as AnimationDrawable
        // Not one-shot, so the frames repeat until stop is called.
        animationDrawable.setOneShot(false)
        animationDrawable.start()
        mDialog = Dialog(context, R.style.LightProgressDialog)
        mDialog.setContentView(layout)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.window?.attributes?.gravity = Gravity.CENTER
        // The attributes are read, changed and assigned back so the window applies the new dim;
        // 0.2 keeps the content behind mostly visible.
        val lp = mDialog.window?.attributes
        lp?.dimAmount = 0.2f
        mDialog.window?.attributes = lp
    }
}
