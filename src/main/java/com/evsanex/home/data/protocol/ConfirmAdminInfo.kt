/*
 * Immutable value of one integer id and four strings, compared field by field.
 */
package com.evsanex.home.data.protocol

data class ConfirmAdminInfo(
    val id: Int,
    val nickname: String,
    val phone: String,
    val real_name: String,
    val username: String
)
