/*
 * Shows a bottom sheet listing DataList entries through ProtocolAdapter. Tapping a row reports its
 * title and position to the listener, redraws the list and closes the sheet 80 ms later. The list
 * from setDataList and the listener from setCallback should be set before initView runs, because
 * the adapter is built there from the list held at that moment.
 */
package com.evsanex.home.widget

import android.os.Handler
import android.widget.ListView
import android.widget.TextView
import app.di.switchmap.ProtocolAdapter
import app.util.setOnViewClick
import com.evsanex.base.widgets.baseDialog.BaseBottomDialogFragment
import com.evsanex.home.R
import com.evsanex.home.data.protocol.DataList

class ProtocolDialogFragment : BaseBottomDialogFragment() {
    /**
     * Set by setDataList before the sheet shows. A sheet the system recreates (rotation, process
     * restore) gets no list and shows none.
     */
    private var mList = ArrayList<DataList>()
    override fun getLayoutId(): Int {
        return R.layout.module_home_layout_protocal_dialog_fragment
    }

    override fun initView() {
        val tvClose: TextView = requireView().findViewById(R.id.tvClose)
        tvClose.setOnViewClick {
            dismiss()
        }
        //自定义adapter
        val protocolAdapter = ProtocolAdapter(
            requireActivity(), mList
        )
        protocolAdapter.setOnItemClickListener(object : ProtocolAdapter.OnItemClickListener{
            override fun onItemClick(title: String, position: Int) {
                getCallback()?.onItemSelected(title, position)
                // Redraws the rows. The 80 ms delay before dismiss leaves that redraw on screen
                // briefly before the sheet closes.
                protocolAdapter.notifyDataSetChanged()
                Handler().postDelayed(Runnable {
                    dismiss()
                }, 80)
            }
        })
        val lvProtocolItem: ListView = requireView().findViewById(R.id.lvProtocolItem)
        lvProtocolItem.adapter = protocolAdapter
    }

    interface OnItemSelectListener {
        fun onItemSelected(title: String?, position: Int)
    }
    /** 选中的item */
    private var callback: OnItemSelectListener? = null
    /**
     * The callback is read at tap time, so a listener set after the sheet opens still receives
     * taps.
     */
    fun getCallback(): OnItemSelectListener? {
        return callback
    }

    fun setCallback(callback: OnItemSelectListener) {
        this.callback = callback
    }

    /**
     * Only swaps the held reference, so a call made after initView does not reach the adapter
     * already built.
     */
    fun setDataList(dataList: ArrayList<DataList>) {
        this.mList = dataList
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
