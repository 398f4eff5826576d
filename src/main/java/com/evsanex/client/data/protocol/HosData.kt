package com.evsanex.client.data.protocol

import c.f.b.a

data class HosData(
        val id: Int,
        val name: String
): a {
        /**
         * The picker text is the name alone; id is not shown.
         */
        override fun getPickerViewText(): String {
                return name
        }
}
