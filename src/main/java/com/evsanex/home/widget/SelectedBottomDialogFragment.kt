/*
 * Shows a bottom sheet of DataMap entries through SelectedAdapter in single or multi pick mode,
 * chosen by setDataAndType, which must run before initView. In single mode the confirm button is
 * hidden, and a tap sends one key and value to the single listener and closes the sheet after 80
 * ms. In multi mode the adapter reports each change to the picked sets; these are stored and
 * passed to the multi listener only when confirm is pressed. Close dismisses without reporting
 * anything.
 */
package com.evsanex.home.widget

import android.os.Handler
import android.widget.ListView
import android.widget.TextView
import app.data.model.DataMap
import app.di.switchmap.SelectedAdapter
import app.util.setGone
import app.util.setOnViewClick
import app.util.setVisible
import com.evsanex.base.widgets.baseDialog.BaseBottomDialogFragment
import com.evsanex.home.R

class SelectedBottomDialogFragment : BaseBottomDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.module_home_layout_select_create_report
    }

    override fun initView() {
        val tvClose: TextView = requireView().findViewById(R.id.tvClose)
        tvClose.setOnViewClick {
            dismiss()
        }
        val tvConfirm: TextView = requireView().findViewById(R.id.tvConfirm)
        tvConfirm.setOnViewClick {
            // Sends the sets the adapter last reported, or the two empty sets from the field
            // defaults if nothing was picked.
            multiCallback?.onSelected(selectedKeys, selectedValues)
            dismiss()
        }
        // If setDataAndType was never called, selectType is null and the else branch runs: no
        // adapter is attached and the list shows nothing.
        when (selectType) {
            SelectType.SINGLE -> {
                tvConfirm.setGone()
                //自定义adapter
                val selectAdapter = SelectedAdapter(
                    requireActivity(), dataMap!!
                )
                selectAdapter.setSelectType(SelectType.SINGLE)
                selectAdapter.setOnSingleSelectedCallback(object : SelectedAdapter.SingleCallback {
                    override fun onSingleSelected(key: String, value: String) {
                        singleCallback?.onSelected(key, value)
                        selectAdapter.notifyDataSetChanged()
                        // The 80 ms delay lets the redrawn selection show before the sheet closes.
                        Handler().postDelayed(Runnable {
                            dismiss()
                        }, 80)
                    }
                })
                val lvCreateReportItem: ListView = requireView().findViewById(R.id.lvCreateReportItem)
                lvCreateReportItem.adapter = selectAdapter
            }
            SelectType.MULTI -> {
                tvConfirm.setVisible()
                //自定义adapter
                val selectAdapter = SelectedAdapter(
                    requireActivity(), dataMap!!
                )
                selectAdapter.setSelectType(SelectType.MULTI)
                selectAdapter.setOnMultiSelectedCallback(object : SelectedAdapter.MultiCallback {
                    override fun onMultiSelected(keySet: Set<String>, valueSet: Set<String>) {
                        // Only stores the picks; nothing reaches the multi listener until confirm
                        // is tapped.
                        selectedKeys = keySet
                        selectedValues = valueSet
                    }
                })
                val lvCreateReportItem: ListView = requireView().findViewById(R.id.lvCreateReportItem)
                lvCreateReportItem.adapter = selectAdapter
            }
            else -> {
            }
        }
    }

    enum class SelectType {
        SINGLE, MULTI
    }

    interface OnSingleSelectListener {
        fun onSelected(keyName: String, valueName: String)
    }
    /** 选中的item单选 */
    private var singleCallback: OnSingleSelectListener? = null
    fun setSingleCallback(callback: OnSingleSelectListener) {
        this.singleCallback = callback
    }

    interface OnMultiSelectListener{
        fun onSelected(keys:Set<String>,values:Set<String>)
    }
    /**
     * Both sets start empty, so confirming with nothing picked reports two empty sets.
     */
    private var selectedKeys: Set<String> = LinkedHashSet()
    private var selectedValues: Set<String> = LinkedHashSet()
    /** 选中的item多选 */
    private var multiCallback: OnMultiSelectListener? = null
    fun setMultiCallback(callback: OnMultiSelectListener) {
        this.multiCallback = callback
    }

    //集合数据
    private var dataMap: DataMap? = null
    //选择类型
    private var selectType: SelectType? = null
    /**
     * Both values are read only in initView, so calling this after the sheet is built does not
     * change what is shown.
     */
    fun setDataAndType(data: DataMap, type: SelectType) {
        dataMap = data
        selectType = type
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
