/*
 * Holds one task record as immutable properties; its behavior is only what Kotlin generates for a
 * data class.
 */
package com.evsanex.home.data.protocol

/**
 * create_time and update_time are String, while start_time, end_time and delete_time are Int.
 */
data class TasksBean(
    val admin_id: Int,
    val admin_name: String,
    val after_survey_id: Int,
    val after_survey_name: String,
    val company_id: Int,
    val company_name: String,
    val content: String,
    val create_time: String,
    val delete_time: Int,
    val end_time: Int,
    val feedback_count: Int,
    val id: Int,
    val polymorphic_id: Int,
    val polymorphic_type: String,
    val require_desc: String,
    val score: Int,
    val service_price: String,
    val start_time: Int,
    val task_name: String,
    val task_speaker: String,
    val task_type: Int,
    val task_type_name: String,
    val update_time: String
)
