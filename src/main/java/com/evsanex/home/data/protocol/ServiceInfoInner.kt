package com.evsanex.home.data.protocol

/**
 * The service item of WorkList/show.
 */
data class ServiceInfoInner(
    val icon: Int,
    val icon_url: String,
    val id: Int,
    val name: String,
    val summary: String,
    val type: Int
)
