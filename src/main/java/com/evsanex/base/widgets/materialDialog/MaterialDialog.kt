/*
 * Builder for the concrete AbstractDialog: the setters only record values, and build() hands them
 * to the superclass constructor, which creates the AlertDialog at that moment.
 */
package com.evsanex.base.widgets.materialDialog

import android.app.Activity

class MaterialDialog private constructor(builder: Builder) : AbstractDialog(
    builder.activity, builder.title, builder.message, builder.cancelable, builder.positive, builder.negative
) {

    class Builder(internal val activity: Activity) {
        internal var title: String? = null
        internal var message: String? = null
        internal var cancelable = true
        internal var positive: Pair<String, OnClickListener>? = null
        internal var negative: Pair<String, OnClickListener>? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /**
         * Setting a button again replaces its earlier text and listener; a button never set is
         * left off the dialog.
         */
        fun setPositiveButton(text: String, listener: OnClickListener) = apply { positive = text to listener }

        fun setNegativeButton(text: String, listener: OnClickListener) = apply { negative = text to listener }

        fun build() = MaterialDialog(this)
    }
}
