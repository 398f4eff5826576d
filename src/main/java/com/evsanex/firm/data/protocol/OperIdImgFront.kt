/*
 * Holds one image record with its id, stored path and URL.
 */
package com.evsanex.firm.data.protocol

data class OperIdImgFront(
    val id: Int,
    val path: String,
    val url: String
)
