/*
 * Holds an id and name pair as immutable strings, compared by value.
 */
package com.evsanex.home.data.protocol

data class DataX(
    val id: String,
    val name: String
)
