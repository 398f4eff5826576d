/*
 * Holds service id, name, summary, type and icons, and implements java.io.Serializable.
 */
package com.evsanex.home.data.protocol

import java.io.Serializable

data class FormServiceInfo(
    val icon: Int,
    val icon_url: String,
    val id: Int,
    val name: String,
    val summary: String,
    val type: Int
) : Serializable
