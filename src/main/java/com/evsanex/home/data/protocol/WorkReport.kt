/*
 * Status and verifier remarks for a report on a work-list entry.
 */
package com.evsanex.home.data.protocol

data class WorkReport(
    val id: Int,
    val status: Int,
    val work_list_id: Int,
    val verify_desc: String
)
