package com.evsanex.home.data.protocol

import java.io.Serializable

/**
 * Serializing this needs FormServiceInfo, WorkList and WorkListCount to be Serializable too, or
 * writing fails with NotSerializableException.
 */
data class AgreementAndServiceBean(
    val agreement_info: AgreementInfo,
    val service_info: FormServiceInfo,
    val work_list: MutableList<WorkList>,
    val work_list_count: WorkListCount
):Serializable
