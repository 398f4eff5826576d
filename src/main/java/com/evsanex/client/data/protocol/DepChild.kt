/*
 * Second-level department entry linked to its parent's id; pickers display its name.
 */
package com.evsanex.client.data.protocol

import com.contrarywind.interfaces.IPickerViewData

/**
 * 功能：科室二级
 */
data class DepChild(
        val id: Int,
        val name: String,
        val parent_id: Int
): IPickerViewData {
        override fun getPickerViewText(): String {
                return name
        }
}
