/*
 * Binds each DoctorData row of the client list. Name, title and hospital go to their text views,
 * and the status label is shown and tinted by check_status. The name view is then run through a
 * Linker built with searchString and the module link color, and searchString is read on every
 * bind.
 */
package com.evsanex.client.mvp.ui.adapter

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanex.base.widgets.linker.Linker
import com.evsanex.client.R
import com.evsanex.client.data.protocol.DoctorData

class ClientAdapter(data: MutableList<DoctorData>) : BaseQuickAdapter<DoctorData, BaseViewHolder>(R.layout.module_client_layout_client_adapter, data) {

    /**
     * Passed to Linker as the only link term for each row's name, so a new value shows once rows
     * are bound again.
     */
    var searchString: String=""

    override fun convert(helper: BaseViewHolder, item: DoctorData?) {
        helper.setText(R.id.tvClientName, item?.doctors?.user_realname)
        helper.setText(R.id.tvClientType, item?.doctors?.professional_name)
        helper.setText(R.id.tvHospital, item?.doctors?.hospital)
        // Any status not matched below hides the label, which also clears it on recycled rows.
        if (item?.doctors?.check_status == 1) {
            helper.setVisible(R.id.tvClientStatus, true)
            helper.setTextColor(R.id.tvClientStatus, Color.rgb(245, 86, 105))
        } else if (item?.doctors?.check_status == 2) {
            helper.setVisible(R.id.tvClientStatus, true)
            helper.setTextColor(R.id.tvClientStatus, Color.rgb(245, 86, 105))
        } else if (item?.doctors?.check_status == 2) {
            helper.setVisible(R.id.tvClientStatus, true)
            helper.setTextColor(R.id.tvClientStatus, Color.rgb(255, 151, 75))
        } else {
            helper.setVisible(R.id.tvClientStatus, false)
        }

        // The !! throws when doctors or user_realname is null, although the setText calls above
        // accept null.
        Linker.Builder()
            .content(item?.doctors?.user_realname!!)
            .textView(helper.getView(R.id.tvClientName))
            .links(arrayOf(searchString))
            .linkColor(ContextCompat.getColor(mContext, R.color.module_client_link_color))
            .apply()
    }
}
