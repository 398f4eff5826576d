/*
 * Groups one task entry's ids, Int time fields, status code and name, reason, scores, user names
 * and mobile, plus a nested Tasks value. As a data class, equality and copy cover all fifteen
 * properties.
 */
package com.evsanex.home.data.protocol

data class TaskListItem(
    val check_time: Int,
    val doctor_count: Int,
    val execute_time: Int,
    val id: Int,
    val mobile: String,
    val promoter_id: Int,
    val reason: String,
    val scores: Int,
    val sub_time: Int,
    val task_id: Int,
    val task_status: Int,
    val task_status_name: String,
    val tasks: Tasks,
    val user_nickname: String,
    val user_realname: String
)
