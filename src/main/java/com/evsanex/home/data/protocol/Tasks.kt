package com.evsanex.home.data.protocol

/**
 * @property create_time String
 * @property score Int
 * @property content String
 * @property delete_time Int
 * @property id Int
 * @property require_desc String
 * @property start_time Long
 * @property end_time Long
 * @property feedback_count Int
 * @property task_name String
 * @property update_time String
 * @property after_survey_id Int
 * @property after_survey_name String
 * @property admin_id Int
 * @property admin_name String
 * @property company_id Int
 * @property company_name String
 * @property task_type_name String
 */
data class Tasks (
        val admin_id: Int,
        val admin_name: String,
        val after_survey_id: Int,
        val after_survey_name: String,
        val company_id: Int,
        val company_name: String,
        val content: String,
        val create_time: String,
        val delete_time: Int,
        val end_time: Long,
        val feedback_count: Int,
        val id: Int,
        val polymorphic_id: Int,
        val polymorphic_type: String,
        val require_desc: String,
        val score: Int,
        val service_price: String,
        val start_time: Long,
        val task_name: String,
        val task_speaker: String,
        val task_type: Int,
        val task_type_name: String,
        val update_time: String
)
