/*
 * Holds one admin's id, nickname, phone, real name and username as an immutable value.
 */
package com.evsanex.home.data.protocol

data class SubmitAdminInfoChecklist(
    val id: Int,
    val nickname: String,
    val phone: String,
    val real_name: String,
    val username: String
)
