/*
 * Binds each DrugData entry to one row of the firm details list: its name and type name as text
 * and, when a thumbnail URL exists, a cover image loaded through ImageLoader.
 */
package com.evsanex.firm.mvp.ui.adapter

import app.util2.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanex.base.common.BaseApplication
import com.evsanex.firm.R
import com.evsanex.firm.data.protocol.DrugData

class FirmDetailsAdapter(data: MutableList<DrugData>) :
    BaseQuickAdapter<DrugData, BaseViewHolder>(R.layout.module_firm_item_firm_details, data) {

    override fun convert(helper: BaseViewHolder, item: DrugData?) {

        helper.setText(R.id.tvArticleTitle, item?.name)

        helper.setText(R.id.tvFirmStats,item?.obj_type_name)

        // A null thumbnail URL skips the image load for this row.
        item?.thumbnail_url?.let {
            ImageLoader.displayUrl(BaseApplication.context,it,helper.getView(R.id.imgFirmCover))
        }


    }


}
