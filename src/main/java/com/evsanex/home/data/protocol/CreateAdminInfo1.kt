/*
 * CreateAdminInfo's five fields in a Serializable type, usable where Java serialization is needed.
 */
package com.evsanex.home.data.protocol

import java.io.Serializable

data class CreateAdminInfo1(
    val id: Int,
    val nickname: String,
    val phone: String,
    val real_name: String,
    val username: String
):Serializable
