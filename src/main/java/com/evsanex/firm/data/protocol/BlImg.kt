/*
 * Holds one image record made of an Int id, a path and a url.
 */
package com.evsanex.firm.data.protocol

data class BlImg(
    val id: Int,
    val path: String,
    val url: String
)
