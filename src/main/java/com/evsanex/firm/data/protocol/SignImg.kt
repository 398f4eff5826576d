/*
 * Holds one signature image record: its id, stored path and URL.
 */
package com.evsanex.firm.data.protocol

data class SignImg(
    val id: Int,
    val path: String,
    val url: String
)
