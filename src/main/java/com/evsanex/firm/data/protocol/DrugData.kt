/*
 * Holds one drug list item with ids, ordering, status, Int creation and deletion times, a name, a
 * type name and thumbnail, video and web urls; as a data class, two items are equal only when
 * every field matches.
 */
package com.evsanex.firm.data.protocol

data class DrugData(
    val admin_id: Int,
    val company_id: Int,
    val create_time: Int,
    val delete_time: Int,
    val id: Int,
    val list_order: Int,
    val name: String,
    val obj_type: Int,
    val obj_type_name: String,
    val polymorphic_type: String,
    val status: Int,
    val thumbnail: Int,
    val thumbnail_url: String,
    val video_id: Int,
    val video_url: String,
    val web_url: String
)
