/*
 * Read-only record whose equals, hashCode and copy cover all seven properties.
 */
package com.evsanex.home.data.protocol

data class DataItems(
    val articles: Articles,
    val id: Int,
    val name: String,
    val obj_type: Int,
    val obj_type_name: String,
    val post_id: Int,
    val task_id: Int
)
