/*
 * Holds one user's profile, account, qualification and counter fields as a single immutable
 * record. It also carries two lists of ServiceProvider. Because it is a data class, equality,
 * hashing, copy and toString are all generated from every constructor property.
 */
package com.evsanex.base.data.protocol

import java.io.Serializable

/**
 * Because it implements Serializable, each object reachable from an instance must also be
 * serializable when it is written. This includes the ServiceProvider elements in companyList and
 * serviceProviderList, and whatever runtime values sit in the Any-typed department_name, more and
 * professional_name. Otherwise Java serialization throws NotSerializableException.
 */
data class UserData(
        val address: String,
        val avatar: String,
        val avatar_url: String,
        val balance: String,
        val bind_type: Int,
        val birthday: Int,
        val check_status: Int,
        val city_id: Int,
        val city_txt: String,
        val companyList: List<ServiceProvider>,
        val create_time: Int,
        val department_id: Int,
        val department_name: Any,
        val doctor_status: Int,
        val doctor_task_count: Int,
        val doctors_count: Int,
        val drugs_count: Int,
        val first_letter: String,
        val from_id: Int,
        val hospital: String,
        val hospital_id: Int,
        val id: Int,
        val id_card: String,
        val introduction: String,
        val is_authorized: Int,
        val last_login_ip: String,
        val last_login_time: Int,
        val member_type: Int,
        val mobile: String,
        val more: Any,
        val professional_id: Int,
        val professional_name: Any,
        val promoters_count: Int,
        val province_id: Int,
        val province_txt: String,
        val qualification_type: Int,
        val qualifications: Int,
        val qualifications_two: Int,
        val qualifications_two_url: String,
        val qualifications_url: String,
        val reasons: String,
        val score: Int,
        val serviceProviderList: List<ServiceProvider>,
        val sex: Int,
        val signature: String,
        val speciality: String,
        val task_finish_count: Int,
        val token: String,
        val update_time: Int,
        val user_activation_key: String,
        val user_agent: String,
        val user_email: String,
        val user_nickname: String,
        val user_pass: String,
        val user_realname: String,
        val user_status: Int,
        val wx_token: String
) : Serializable
