/*
 * Immutable record of one admin's names, phone and region; province and city each pair an Int code
 * with a text field.
 */
package com.evsanex.home.data.protocol

data class AdminInfo(
    val city: Int,
    val city_txt: String,
    val id: Int,
    val nickname: String,
    val path: String,
    val path_txt: String,
    val phone: String,
    val province: Int,
    val province_txt: String,
    val real_name: String,
    val username: String
)
