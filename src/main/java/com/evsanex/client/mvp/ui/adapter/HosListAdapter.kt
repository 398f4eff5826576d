/*
 * Binds each HosData row to tvHosName and then runs a Linker over the same name, with the
 * adapter's searchString as the link term and the module link color.
 */
package com.evsanex.client.mvp.ui.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanex.base.widgets.linker.Linker
import com.evsanex.client.R
import com.evsanex.client.data.protocol.HosData

class HosListAdapter(data: MutableList<HosData>) : BaseQuickAdapter<HosData, BaseViewHolder>(R.layout.module_client_item_hos, data) {

    var searchString: String = ""

    override fun convert(helper: BaseViewHolder, item: HosData?) {
        helper.setText(R.id.tvHosName, item?.name)
        // item!! throws on a null item, even though the safe call in setText above tolerates it.
        Linker.Builder()
            .content(item!!.name)
            .textView(helper.getView(R.id.tvHosName))
            .links(arrayOf(searchString))
            .linkColor(ContextCompat.getColor(mContext, R.color.module_client_link_color))
            .apply()
    }
}
