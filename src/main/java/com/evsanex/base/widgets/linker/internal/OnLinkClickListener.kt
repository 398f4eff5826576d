/*
 * Callback contract taking the clicked view and a link string.
 */
package com.evsanex.base.widgets.linker.internal

import android.view.View

interface OnLinkClickListener {
    fun onClick(view: View, link: String)
}
