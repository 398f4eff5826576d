/*
 * Base for centred dialog fragments: a subclass supplies the layout id, which onCreateView
 * inflates, and initView, which runs from onViewCreated after the window is centred.
 */
package com.evsanex.base.widgets.baseDialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment centred on screen: inflates getLayoutId(), then calls initView().
 */
abstract class BaseCenterDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog and its window exist by onViewCreated, so gravity is set here, before the
        // subclass's initView runs.
        dialog?.window?.setGravity(Gravity.CENTER)
        initView()
    }
}
