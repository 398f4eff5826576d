/*
 * Holds one firm record that joins a nested Company with drug, promoter and contact fields.
 */
package com.evsanex.firm.data.protocol

data class FirmData(
    val company: Company,
    val create_time: Int,
    val data_count: Int,
    val drug_id: Int,
    val drug_type: Int,
    val id: Int,
    val mobile: String,
    val promoter_id: Int,
    val user_realname: String
)
