/*
 * Record with company info, ids, path, role and status; it is Serializable, so CompanyInfo must be
 * serializable too.
 */
package com.evsanex.base.data.protocol

import java.io.Serializable

data class ServiceProvider(
    val cid: String,
    val companyInfo: CompanyInfo,
    val create_time: Int,
    val desc: String,
    val icon: Int,
    val id: Int,
    val info_id: Int,
    val path: String,
    val pid: Int,
    val role: Int,
    val status: Int
):Serializable
