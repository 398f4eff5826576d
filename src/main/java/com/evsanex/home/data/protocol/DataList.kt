/*
 * Carries one record with product and service lists, admin and provider details, times and status;
 * only isChecked can be reassigned, while agreement_service can also change in place.
 */
package com.evsanex.home.data.protocol

/**
 * Since isChecked is a constructor property, toggling it changes equals and hashCode, so a flipped
 * instance may no longer be found in a hash-based set or map.
 */
data class DataList(
    val agreement_product: List<AgreementProduct>,
    val agreement_service: MutableList<AgreementService>,
    val budget: String,
    val city: Int,
    val sign_mode: String,
    val company_id: Int,
    val company_info: Any,
    val confirm_admin_id: Int,
    val confirm_admin_id_sp: Int,
    val confirm_admin_info: Any,
    val confirm_admin_info_sp: Any,
    val confirm_desc_sp: String,
    val confirm_time: Int,
    val confirm_time_sp: Int,
    val create_admin_id: Int,
    val create_admin_info: CreateAdminInfo,
    val create_time: Int,
    val deposit: String,
    val desc: String,
    val id: Int,
    val path: String,
    val province: Int,
    val service_end_time: Int,
    val service_provider_id: Int,
    val service_provider_info: ServiceProviderInfoChecklist,
    val service_start_time: Int,
    val sign_admin_id: Int,
    val sign_admin_id_sp: Int,
    val sign_admin_info: Any,
    val sign_admin_info_sp: Any,
    val sign_time: Int,
    val sign_time_sp: Int,
    val status: Int,
    val title: String,
    var isChecked:Boolean=false
)
