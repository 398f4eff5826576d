/*
 * Pairs a count with a list of TaskListItem entries; the count is stored as given, not computed
 * from the list.
 */
package com.evsanex.home.data.protocol

data class TaskListBean(
    val count: Int,
    val data_list: List<TaskListItem>
)
