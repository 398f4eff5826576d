/*
 * Holds one company record that UserInfo embeds, together with a CompanyInfo value, and is
 * Serializable so it can be carried along with that user.
 */
package com.evsanex.mine.data.protocol

import java.io.Serializable

data class Company(
    val companyInfo: CompanyInfo,
    val create_time: Int,
    val id: Int,
    val info_id: Int,
    val path: String,
    val pid: Int,
    val status: Int
):Serializable
