/*
 * Holds three strings, one each for android, ios and js.
 */
package com.evsanex.home.data.protocol

data class Format(
    val android: String,
    val ios: String,
    val js: String
)
