/*
 * Shows a bottom sheet with camera, photo and cancel buttons: camera and photo close the sheet and
 * then report the choice to the callback given by setCallback, while cancel only closes it.
 * onViewCreated pins the dialog window to the bottom edge at full width with a transparent
 * background and turns off back-key and outside-touch cancelling, so the user leaves the sheet
 * through its buttons.
 */
package com.evsanex.home.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.setOnViewClick
import com.evsanex.base.widgets.baseDialog.BaseBottomDialogFragment
import com.evsanex.home.R

class MediaSelectDialogFragment : BaseBottomDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.module_home_layout_media
    }

    override fun initView() {
        val tvCamera: TextView = requireView().findViewById(R.id.tvCamera)
        // The sheet is dismissed before the callback runs, so the host gets the choice while the
        // sheet is already closing.
        tvCamera.setOnViewClick {
            dismiss()
            callback?.onCameraSelected()
        }
        val tvPhoto: TextView = requireView().findViewById(R.id.tvPhoto)
        tvPhoto.setOnViewClick {
            dismiss()
            callback?.onPhotoSelected()
        }
        val tvCancel: TextView = requireView().findViewById(R.id.tvCancel)
        tvCancel.setOnViewClick {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = dialog?.window
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)//点击外部不消失
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        //去除系统dialog自带的padding
        window.decorView.setPadding(0, 0, 0, 0)
        // Changes to these attributes take effect only once they are assigned back to the window
        // below.
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM//设置显示位置
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    interface MediaSelectCallback {
        fun onCameraSelected()
        fun onPhotoSelected()
    }

    /**
     * Stays null unless setCallback is called, and then camera and photo taps only close the
     * sheet.
     */
    private var callback: MediaSelectCallback? = null
    fun setCallback(callback: MediaSelectCallback) {
        this.callback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
