/*
 * Holds one user's account and profile record, including the Company it embeds. Because UserInfo
 * is Serializable, its Company and that Company's CompanyInfo must also serialize, or Java
 * serialization of a UserInfo throws NotSerializableException.
 */
package com.evsanex.mine.data.protocol

import java.io.Serializable

data class UserInfo(
    val address: String,
    val city: String,
    val company: Company,
    val create_ip: String,
    val create_time: Int,
    val email: String,
    val id: Int,
    val img: Int,
    val is_admin: Int,
    val is_online: Int,
    val last_log_ip: String,
    val last_log_time: Int,
    val log_fail_num: Int,
    val module: String,
    val nickname: String,
    val path: String,
    val phone: String,
    val province: String,
    val real_name: String,
    val update_time: Int,
    val username: String
):Serializable
