/*
 * Serializable value of a flag, a JumpInfo and two integers; serializing it also requires JumpInfo
 * to be Serializable.
 */
package com.evsanex.home.data.protocol

import java.io.Serializable

data class Content(val checkFlag:Boolean,
                   val jump_info: JumpInfo,
                   val msg_id: Int,
                   val type: Int
):Serializable
