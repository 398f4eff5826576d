/*
 * Holds a single count value, carried as an Int.
 */
package com.evsanex.base.data.protocol

data class MsgCountBean(
    val count: Int


)
