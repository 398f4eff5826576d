package com.evsanex.home.data.protocol

import java.io.Serializable

/**
 * The service item of WorkList/getListForAgreementAndService.
 */
data class ServiceInfo(
    val icon: Int,
    val icon_url: String,
    val id: Int,
    val name: String,
    val summary: String,
    val type: Int
) : Serializable
