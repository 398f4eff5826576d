/*
 * Id-and-name entry whose name is the text that picker wheels display.
 */
package com.evsanex.client.data.protocol

import com.contrarywind.interfaces.IPickerViewData

data class HosData(
        val id: Int,
        val name: String
): IPickerViewData {
        override fun getPickerViewText(): String {
                return name
        }
}
