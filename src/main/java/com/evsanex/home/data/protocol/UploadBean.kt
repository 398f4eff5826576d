/*
 * Holds an immutable id with name, ext, path, url and two thumbnail path strings.
 */
package com.evsanex.home.data.protocol

data class UploadBean(
    val ext: String,
    val id: Int,
    val name: String,
    val path: String,
    val url: String,
    val path_thumb_middle:String,
    val path_thumb_small:String,
)
