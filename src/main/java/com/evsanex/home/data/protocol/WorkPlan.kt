/*
 * Immutable work plan tied to an agreement, holding its text, string-typed money amounts, planned
 * window, status, and the creating, submitting and verifying admins with their times.
 */
package com.evsanex.home.data.protocol

import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if the three nested admin-info types are also
 * Serializable.
 */
data class WorkPlan(
        val agreement_id: Int,
        val create_admin_id: Int,
        val create_admin_info: CreateAdminInfo1,
        val create_time: Long,
        val desc: String,
        val id: Int,
        val invoice_money: String,
        val materials_cost: String,
        val plan_end_time: Long,
        val plan_start_time: Long,
        val status: Int,
        val submit_admin_id: Int,
        val submit_admin_info: SubmitAdminInfo,
        val submit_time: Long,
        val title: String,
        val verify_admin_id: Int,
        val verify_admin_info: VerifyAdminInfo,
        val verify_desc: String,
        val verify_time: Int
) : Serializable
