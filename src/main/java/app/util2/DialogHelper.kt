/*
 * Builds MaterialDialogs that the user cannot cancel, for confirm-or-cancel prompts and
 * single-button notices. Each builder is shown as soon as it is built. A positive button runs
 * callback.onConfirm and then dismisses the dialog, while a negative button only dismisses it. The
 * Callback interface reports confirmation only, so callers never learn about a cancel.
 */
package app.util2

import android.app.Activity
import com.evsanex.base.R
import com.evsanex.base.widgets.materialDialog.AbstractDialog
import com.evsanex.base.widgets.materialDialog.MaterialDialog
import com.evsanex.base.widgets.materialDialog.interfaces.DialogInterface

object DialogHelper{
        /**
         * setCancelable(false) means back presses and outside taps do not close the dialog, so the
         * user has to press a button.
         */
        fun showConfirmDialog(activity: Activity,title:String,msg:String,callback: Callback){
        MaterialDialog.Builder(activity).setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(activity.resources.getString(R.string.lib_base_confirm), object :AbstractDialog.OnClickListener{
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        // onConfirm runs before dismiss, so if it throws, the dialog stays open.
                        callback.onConfirm()
                        // The !! throws NullPointerException if the dialog library passes a null
                        // interface.
                        dialogInterface!!.dismiss()
                    }
                })
                .setNegativeButton(activity.resources.getString(R.string.lib_base_cancel), object :AbstractDialog.OnClickListener{
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        dialogInterface!!.dismiss()
                    }
                })
                .build()
                .show()
    }
    /**
     * The only way out of this dialog is its one button, which always reports confirmation.
     */
    fun showSingleButtonDialog(activity: Activity,title:String,msg:String,btnMsg:String,callback: Callback){
        MaterialDialog.Builder(activity).setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(btnMsg, object :AbstractDialog.OnClickListener{
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        callback.onConfirm()
                        dialogInterface!!.dismiss()
                    }
                })
                .build()
                .show()
    }
    /**
     * Same shape as showConfirmDialog except that the positive label is pbMsg; no progress
     * indicator is added.
     */
    fun showProgressDialog(activity: Activity,title:String,msg:String,pbMsg:String,callback: Callback){
        MaterialDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(pbMsg, object :AbstractDialog.OnClickListener{
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        callback.onConfirm()
                        dialogInterface!!.dismiss()
                    }
                })
                .setNegativeButton(activity.resources.getString(R.string.lib_base_cancel), object :AbstractDialog.OnClickListener{
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        dialogInterface!!.dismiss()
                    }
                })
                .build()
                .show()
    }
    /**
     * Only confirmation is reported; a negative button closes the dialog without calling anything.
     */
    interface Callback{
        fun onConfirm()
    }


}
