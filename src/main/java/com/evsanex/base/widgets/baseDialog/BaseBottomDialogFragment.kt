/*
 * Base for bottom sheet fragments: a subclass supplies the layout id, which onCreateView inflates
 * into the sheet, and initView, which runs from onViewCreated once the view exists, so it may look
 * up child views.
 */
package com.evsanex.base.widgets.baseDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet fragment: inflates getLayoutId(), then calls initView().
 */
abstract class BaseBottomDialogFragment : BottomSheetDialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
