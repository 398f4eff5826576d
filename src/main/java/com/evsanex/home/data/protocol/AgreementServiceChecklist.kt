/*
 * Like AgreementService plus an Int icon beside icon_url; equality and copy cover all ten
 * properties.
 */
package com.evsanex.home.data.protocol

data class AgreementServiceChecklist(
    val budget: String,
    val done_num: Int,
    val icon: Int,
    val icon_url: String,
    val id: Int,
    val name: String,
    val plan_num: Int,
    val summary: String,
    val todo_num: Int,
    val type: Int
)
