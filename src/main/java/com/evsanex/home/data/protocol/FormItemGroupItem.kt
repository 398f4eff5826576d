/*
 * Describes one form entry: key, label, hint, string value and integer flags.
 */
package com.evsanex.home.data.protocol

/**
 * list_show_flag is typed Any, so it takes any non-null value and needs a cast before use.
 */
data class FormItemGroupItem(
    val area_index: Int,
    val configDataDesc: String,
    val configViewDesc: String,
    val edit_flag: Int,
    val help_tips: String,
    val hint: String,
    val id: Int,
    val key: String,
    val label: String,
    val list_show_flag: Any,
    val service_id: Int,
    val type: Int,
    val value: String
)
