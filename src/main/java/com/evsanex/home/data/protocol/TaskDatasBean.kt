/*
 * Pairs a count with a list of DataItems; nothing here ties the count to the list's size.
 */
package com.evsanex.home.data.protocol

data class TaskDatasBean(
    val count: Int,
    val data_list: List<DataItems>
)
