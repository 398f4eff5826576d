package com.evsanex.home.data.protocol

/**
 * 协议清单全部数据
 */
data class AgreementListBean(
    val count: Int,
    val data_list: ArrayList<DataList>,
)
