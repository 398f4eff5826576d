package com.evsanex.base.widgets

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher with empty defaults, so a caller overrides only what it needs.
 */
open class DefaultTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
