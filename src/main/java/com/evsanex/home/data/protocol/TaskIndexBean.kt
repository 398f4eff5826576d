/*
 * Describes one task type: its numeric code, display name, image URL and a count.
 */
package com.evsanex.home.data.protocol

data class TaskIndexBean(
    val task_type: Int,
    val task_type_name: String,
    val img_url: String,
    val count: Int
)
