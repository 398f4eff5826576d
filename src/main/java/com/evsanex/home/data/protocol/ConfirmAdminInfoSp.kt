/*
 * Same five fields as ConfirmAdminInfo, but a distinct type, so the two never compare equal.
 */
package com.evsanex.home.data.protocol

data class ConfirmAdminInfoSp(
    val id: Int,
    val nickname: String,
    val phone: String,
    val real_name: String,
    val username: String
)
