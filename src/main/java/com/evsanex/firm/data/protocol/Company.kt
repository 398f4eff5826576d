/*
 * Holds one company entry: a nested CompanyInfo plus ids, role, status, type and icon fields.
 */
package com.evsanex.firm.data.protocol

data class Company(
    val cid: String,
    val companyInfo: CompanyInfo,
    val create_time: Int,
    val desc: String,
    val icon: Int,
    val icon_url: String,
    val id: Int,
    val info_id: Int,
    val role: Int,
    val status: Int,
    val type: Int
)
