package com.evsanex.base.utils

/**
 * The upload "type" of a picked image: the subtype of its MIME type ("image/png" -> "png"), used
 * as file extension and in "image/<type>"; null when the MIME type is unknown.
 */
object UploadKeys {
    fun create(mimeType: String?): String? = mimeType?.substringAfter('/')
}
