/*
 * Article record nesting AdminInfo and a LinkQuestion list; company is typed Any, so equality
 * depends on whatever object it holds.
 */
package com.evsanex.home.data.protocol

data class Articles(
    val admin_id: Int,
    val admin_info: AdminInfo,
    val company: Any,
    val company_id: Int,
    val create_time: Int,
    val id: Int,
    val link_question_list: List<LinkQuestion>,
    val name: String,
    val obj_type: Int,
    val web_url: String,
    val video_url: String,
    val thumbnail_url: String
)
