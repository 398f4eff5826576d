package com.evsanex.base.widgets.materialDialog.interfaces

/**
 * What a button callback can do with the dialog it belongs to.
 */
interface DialogInterface {
    fun dismiss()
}
