/*
 * Work plan variant that adds the linked agreement's checklist details and stores times as Int.
 */
package com.evsanex.home.data.protocol

/**
 * Admin details are untyped Any, and only the creator's may be null.
 */
data class WorkPlanInner(
    val agreement_id: Int,
    val agreement_info: AgreementInfoChecklist,
    val create_admin_id: Int,
    val create_admin_info: Any?,
    val create_time: Int,
    val desc: String,
    val id: Int,
    val invoice_money: String,
    val materials_cost: String,
    val plan_end_time: Int,
    val plan_start_time: Int,
    val status: Int,
    val submit_admin_id: Int,
    val submit_admin_info: Any,
    val submit_time: Int,
    val title: String,
    val verify_admin_id: Int,
    val verify_admin_info: Any,
    val verify_desc: String,
    val verify_time: Int
)
