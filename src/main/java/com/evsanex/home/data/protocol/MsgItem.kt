/*
 * Immutable message entry with titles, a summary, a read flag and a Long send_time.
 */
package com.evsanex.home.data.protocol

/**
 * jump_info is held as a plain String here, not as a JumpInfo object.
 */
data class MsgItem(val id: Int,
                   val jump_info: String,
                   val read_flag: Int,
                   val send_time: Long,
                   val summary: String,
                   val title: String,
                   val title_sub: String,
                   val type: Int)
