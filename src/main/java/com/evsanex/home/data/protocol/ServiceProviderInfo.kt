package com.evsanex.home.data.protocol

/**
 * The service provider of an agreement (agreement/getList).
 */
data class ServiceProviderInfo(
    val companyInfo: CompanyInfoXX,
    val create_time: Int,
    val id: Int,
    val info_id: Int,
    val path: String,
    val pid: Int,
    val role: Int,
    val status: Int
)
