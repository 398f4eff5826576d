/*
 * Immutable record of an admin's id, names and phone, made Serializable so Java serialization can
 * write and read it whole.
 */
package com.evsanex.home.data.protocol

import java.io.Serializable

data class SubmitAdminInfo(
    val id: Int,
    val nickname: String,
    val phone: String,
    val real_name: String,
    val username: String
): Serializable
