/*
 * Immutable id-plus-four-strings value, shaped like ConfirmAdminInfo but a separate type.
 */
package com.evsanex.home.data.protocol

data class CreateAdminInfo(
    val id: Int,
    val nickname: String,
    val phone: String,
    val real_name: String,
    val username: String
)
