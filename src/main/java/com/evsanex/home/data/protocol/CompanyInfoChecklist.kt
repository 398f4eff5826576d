/*
 * Immutable value holding a CompanyInfoX plus six integer fields; equality and hashCode cover all
 * seven.
 */
package com.evsanex.home.data.protocol

data class CompanyInfoChecklist(
    val companyInfo: CompanyInfoX,
    val create_time: Int,
    val id: Int,
    val info_id: Int,
    val role: Int,
    val status: Int,
    val type: Int
)
