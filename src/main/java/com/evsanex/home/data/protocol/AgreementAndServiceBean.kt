package com.evsanex.home.data.protocol

import java.io.Serializable

/**
 * Serializing this needs ServiceInfo, WorkList and WorkListCount to be Serializable too, or
 * writing fails with NotSerializableException.
 */
data class AgreementAndServiceBean(
    val agreement_info: AgreementInfo,
    val service_info: ServiceInfo,
    val work_list: MutableList<WorkList>,
    val work_list_count: WorkListCount
):Serializable
