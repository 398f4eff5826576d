/*
 * iOS update data: store link, force flag, notes, and version strings.
 */
package com.evsanex.base.data.protocol

data class Ios(
    val appstore_url: String,
    val force_flag: String,
    val info: String,
    val version: String,
    val version_code: String
)
