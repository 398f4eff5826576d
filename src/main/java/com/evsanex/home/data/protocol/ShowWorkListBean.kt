/*
 * Immutable work list entry whose counts, money and timestamps are Int values, with nested
 * service, submitter, plan and report objects.
 */
package com.evsanex.home.data.protocol

/**
 * verify_admin_info is typed Any, so it holds any non-null value and must be cast before its
 * fields can be read.
 */
data class ShowWorkListBean(
    val id: Int,
    val pass_num: Int,
    val per_cost: String,
    val plan_num: Int,
    val create_num: Int,
    val todo_create_num: Int,
    val refuse_num: Int,
    val pass_count: Int,
    val service_id: Int,
    val service_info: FormServiceInfo,
    val status: Int,
    val submit_admin_id: Int,
    val submit_admin_info: SubmitAdminInfoChecklist,
    val submit_time: Int,
    val todo_verify_num: Int,
    val total_money: Int,
    val verify_admin_id: Int,
    val verify_admin_info: Any,
    val verify_time: Int,
    val workReportList: List<WorkReportList>,
    val work_plan: WorkPlanInner,
    val work_plan_id: Int
)
