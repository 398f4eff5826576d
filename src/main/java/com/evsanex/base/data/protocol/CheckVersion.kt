/*
 * Pairs Android and iOS update details from one version check.
 */
package com.evsanex.base.data.protocol

data class CheckVersion(
    val android: Android,
    val ios: Ios
)
