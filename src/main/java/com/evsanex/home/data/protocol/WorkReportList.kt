/*
 * Holds one work report: its description, status, review details, the app and PC display item
 * lists, and the work list it belongs to.
 */
package com.evsanex.home.data.protocol

data class WorkReportList(
    val create_time: Int,
    val desc: String,
    val id: Int,
    val list_show_items_app: List<ShowItemsApp>,
    val list_show_items_pc: List<ShowItemsPc>,
    val modify_admin_id: Int,
    val modify_time: Int,
    val status: Int,
    val verify_admin_id: Int,
    val verify_desc: String,
    val work_list_id: Int
)
