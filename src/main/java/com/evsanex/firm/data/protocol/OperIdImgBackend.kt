/*
 * Holds an image record of id, path and url, the same shape as BlImg.
 */
package com.evsanex.firm.data.protocol

data class OperIdImgBackend(
    val id: Int,
    val path: String,
    val url: String
)
