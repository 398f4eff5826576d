/*
 * Immutable record pairing one checklist entry's ids, path, role and status with its nested
 * CompanyInfoXX.
 */
package com.evsanex.home.data.protocol

data class ServiceProviderInfoChecklist(
    val companyInfo: CompanyInfoXX,
    val create_time: Int,
    val id: Int,
    val info_id: Int,
    val path: String,
    val pid: Int,
    val role: Int,
    val status: Int
)
