/*
 * Immutable, Java-serializable work entry that nests a WorkPlan alongside integer ids, times and
 * counts.
 */
package com.evsanex.home.data.protocol

import java.io.Serializable

/**
 * Serializing this needs the WorkPlan and both Any-typed info values to be Serializable at
 * runtime.
 */
data class WorkList(
    val id: Int,
    val per_cost: String,
    val service_id: Int,
    val status: Int,
    val submit_admin_id: Int,
    val submit_admin_info: Any,
    val submit_time: Int,
    val verify_admin_id: Int,
    val verify_admin_info: Any,
    val verify_time: Int,
    val work_plan: WorkPlan,
    val work_plan_id: Int,
    val plan_num: Int,
    val create_num: Int,
    val todo_create_num: Int,
    val pass_count: Int,
    val todo_verify_num: Int,
    val refuse_num: Int
):Serializable
