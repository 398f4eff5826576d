/*
 * Immutable administrator record carrying an id, names and phone, Java-serializable.
 */
package com.evsanex.home.data.protocol

import java.io.Serializable

data class VerifyAdminInfo(
    val id: Int,
    val nickname: String,
    val phone: String,
    val real_name: String,
    val username: String
) : Serializable
