/*
 * Top-level department with optional child departments; pickers display its name. The two-argument
 * constructor leaves the children and parent id null.
 */
package com.evsanex.client.data.protocol

import com.contrarywind.interfaces.IPickerViewData

/**
 * 功能：科室
 */
data class DepData(
        val id: Int,
        val name: String,
        val child_list: List<DepChild>?,
        val parent_id: Int?): IPickerViewData {
        override fun getPickerViewText(): String {
                return name
        }

        constructor(id: Int, name: String) : this(id, name, null, null)
}
