/*
 * Another distinct value type with CreateAdminInfo's five fields; equality compares all five.
 */
package com.evsanex.home.data.protocol

data class CreateAdminInfoChecklist(
    val id: Int,
    val nickname: String,
    val phone: String,
    val real_name: String,
    val username: String
)
