/*
 * Carries one integer target_id; it is Serializable, and two instances are equal whenever their
 * ids match.
 */
package com.evsanex.home.data.protocol

import java.io.Serializable

data class JumpInfo(val target_id: Int) : Serializable
