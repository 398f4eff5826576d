/*
 * Holds one immutable record that nests a Doctors value with its own fields.
 */
package com.evsanex.home.data.protocol

/**
 * Generated equals also compares doctors through that type's own equals.
 */
data class UnFinishedDoctor(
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
