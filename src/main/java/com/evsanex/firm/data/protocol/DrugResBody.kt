/*
 * Pairs an Int count with a list of DrugData items.
 */
package com.evsanex.firm.data.protocol

data class DrugResBody(
    val count: Int,
    val data_list: List<DrugData>
)
