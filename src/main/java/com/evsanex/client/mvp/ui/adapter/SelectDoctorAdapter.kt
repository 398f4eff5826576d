/*
 * Binds doctor rows for a selection list. Name, title, hospital and a status label are filled as
 * in the client list, plus a check icon chosen by isSelect. Taps on rlCheck go to the adapter's
 * child-click listener rather than being handled here, and the icon changes only when the row is
 * bound again.
 */
package com.evsanex.client.mvp.ui.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanex.client.R
import com.evsanex.client.data.protocol.DoctorData

//选择d医生
class SelectDoctorAdapter(data: MutableList<DoctorData>) : BaseQuickAdapter<DoctorData, BaseViewHolder>(R.layout.module_client_item_select_doctor, data) {


    override fun convert(helper: BaseViewHolder, item: DoctorData?) {
        helper.setText(R.id.tvDoctorName,item?.doctors?.user_realname)
        helper.setText(R.id.tvDoctorType,item?.doctors?.professional_name)
        helper.setText(R.id.tvDoctorAddress,item?.doctors?.hospital)
        if (item?.doctors?.check_status == 1){
            helper.setVisible(R.id.tvDoctorStatus,true)
            helper.setTextColor(R.id.tvDoctorStatus,Color.rgb(245,86,105))
        }else if (item?.doctors?.check_status == 2){
            helper.setVisible(R.id.tvDoctorStatus,true)
            helper.setTextColor(R.id.tvDoctorStatus,Color.rgb(245,86,105))
        }else if (item?.doctors?.check_status == 2){
            helper.setVisible(R.id.tvDoctorStatus,true)
            helper.setTextColor(R.id.tvDoctorStatus,Color.rgb(255,151,75))
        }else {
            helper.setVisible(R.id.tvDoctorStatus,false)
        }

        // Registered on every bind so that recycled views keep reporting rlCheck taps.
        helper.addOnClickListener(R.id.rlCheck)

        // Both branches set the image, so a recycled row never keeps another row's icon; a null
        // item counts as unselected.
        if (item?.isSelect == true){
            helper.setImageResource(R.id.cbItem,R.drawable.module_client_icon_select_doctor_press)
        }else {
            helper.setImageResource(R.id.cbItem,R.drawable.module_client_icon_select_doctor_normal)
        }


    }
}
