package com.evsanex.home.data.protocol

/**
 * JSON body of WorkReport/update: the report id ("0" creates a new report), its work list and one
 * {"id": form item id, "value": entered value} map per form item.
 */
data class RequestBodyBean(
    val id: String,
    val work_list_id: String,
    val form_data: List<Map<String, Any?>>
)
