/*
 * Fills location rows with a place name, an address line and a selection marker from each
 * PositionItem, using BaseQuickAdapter's single-layout binding.
 */
package com.evsanex.home.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanex.home.R
import com.evsanex.home.data.protocol.PositionItem

class DefaultLocationAdapter(data:MutableList<PositionItem>):
    BaseQuickAdapter<PositionItem,BaseViewHolder>(R.layout.module_home_item_location,data){
    override fun convert(helper: BaseViewHolder, item: PositionItem) {
        with(helper){
            setText(R.id.tv_location_name,item.poiName)
            // The user's own location shows the bare address; other places prefix it with the
            // province and city names joined with no separator.
            setText(R.id.tv_location_name_dec,if (item.isMyLocation)item.address else "${item.provinceName}${item.cityName}${item.address}")
            setVisible(R.id.iv_position_select,item.isSelect)
        }
    }
}
