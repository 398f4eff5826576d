/*
 * Immutable record of three non-null strings, where show is text rather than a Boolean.
 */
package com.evsanex.home.data.protocol

data class ShowItemsApp(
    val flag: String,
    val label: String,
    val show: String
)
