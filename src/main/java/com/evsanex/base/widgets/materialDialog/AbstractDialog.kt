/*
 * Builds an AppCompat AlertDialog once, in the constructor, from a title, a message, a cancel flag
 * and optional positive and negative buttons; show and dismiss act on that one dialog.
 */
package com.evsanex.base.widgets.materialDialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.evsanex.base.widgets.materialDialog.interfaces.DialogInterface

/**
 * A title, a message and up to two buttons over an AppCompat AlertDialog.
 */
abstract class AbstractDialog(
    activity: Activity,
    title: String?,
    message: String?,
    cancelable: Boolean,
    positive: Pair<String, OnClickListener>?,
    negative: Pair<String, OnClickListener>?
) : DialogInterface {

    private val dialog: AlertDialog

    init {
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
        // Callbacks get this wrapper rather than the platform dialog, so their dismiss goes
        // through dismiss below; which is the button constant the platform passes.
        positive?.let { (text, listener) ->
            builder.setPositiveButton(text) { _, which -> listener.onClick(this, which) }
        }
        negative?.let { (text, listener) ->
            builder.setNegativeButton(text) { _, which -> listener.onClick(this, which) }
        }
        dialog = builder.create()
    }

    fun show() {
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    interface OnClickListener {
        fun onClick(dialogInterface: DialogInterface?, which: Int)
    }
}
