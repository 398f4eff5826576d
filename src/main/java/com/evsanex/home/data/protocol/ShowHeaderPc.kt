/*
 * Immutable record holding a flag string together with its label string.
 */
package com.evsanex.home.data.protocol

data class ShowHeaderPc(
    val flag: String,
    val label: String
)
