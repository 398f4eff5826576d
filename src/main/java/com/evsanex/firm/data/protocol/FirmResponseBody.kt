/*
 * Pairs an Int count with a list of FirmData records.
 */
package com.evsanex.firm.data.protocol

data class FirmResponseBody(
    val count: Int,
    val data_list: List<FirmData>
)
