/*
 * Holds one immutable record of integer ids, times and status codes, plus mobile and name strings
 * and a nested Doctors object.
 */
package com.evsanex.home.data.protocol

data class FinishedDoctor(
    val create_time: Int,
    val doctor_id: Int,
    val doctors: Doctors,
    val finish_time: Int,
    val id: Int,
    val is_new: Int,
    val mobile: String,
    val promoter_id: Int,
    val read_hits: Int,
    val read_time: Int,
    val status: Int,
    val task_id: Int,
    val user_nickname: String,
    val user_realname: String
)
