/*
 * Immutable record of one agreement: budget and deposit kept as strings, a service start and end
 * time, status, and the admin ids and times for signing and confirming.
 */
package com.evsanex.home.data.protocol

import java.io.Serializable

/**
 * Every field is a String or Int, so writing it inside AgreementAndServiceBean needs no further
 * Serializable types.
 */
data class AgreementInfo(
    val budget: String,
    val city: Int,
    val company_id: Int,
    val confirm_admin_id: Int,
    val confirm_admin_id_sp: Int,
    val confirm_desc_sp: String,
    val confirm_time: Int,
    val confirm_time_sp: Int,
    val create_admin_id: Int,
    val create_time: Int,
    val deposit: String,
    val desc: String,
    val id: Int,
    val path: String,
    val province: Int,
    val service_end_time: Int,
    val service_provider_id: Int,
    val service_start_time: Int,
    val sign_admin_id: Int,
    val sign_admin_id_sp: Int,
    val sign_time: Int,
    val sign_time_sp: Int,
    val status: Int,
    val title: String
):Serializable
