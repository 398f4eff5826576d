/*
 * Binds each FirmData entry to one row of the firm list: the company's name and scope as text, a
 * count label built from data_count, and a cover image loaded from the company icon URL when one
 * is present.
 */
package com.evsanex.firm.mvp.ui.adapter

import app.util2.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanex.base.common.BaseApplication
import com.evsanex.firm.R
import com.evsanex.firm.data.protocol.FirmData

class FirmAdapter(data: MutableList<FirmData>) :
    BaseQuickAdapter<FirmData, BaseViewHolder>(R.layout.module_firm_item_firm, data) {

    override fun convert(helper: BaseViewHolder, item: FirmData?) {

        helper.setText(R.id.tvFirmName,item?.company?.companyInfo?.qichacha_name)

        // With a null item the template still renders, giving the literal text "null项资料".
        helper.setText(R.id.tvFirmData, "${item?.data_count}项资料")

        helper.setText(R.id.tvFirmInfo,item?.company?.companyInfo?.qichacha_scope)

        // A null icon URL starts no image load for this row.
        item?.company?.icon_url?.let {
            ImageLoader.displayUrl(BaseApplication.context,it,helper.getView(R.id.imgFirmCover))
        }

    }

}
