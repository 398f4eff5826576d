/*
 * Read-only service record; data class equality compares all nine properties, none nullable.
 */
package com.evsanex.home.data.protocol

data class AgreementService(
    val budget: String,
    val done_num: Int,
    val id: Int,
    val name: String,
    val plan_num: Int,
    val summary: String,
    val todo_num: Int,
    val type: Int,
    val icon_url: String
)
