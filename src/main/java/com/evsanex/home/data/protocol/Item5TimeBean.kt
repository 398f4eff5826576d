/*
 * Immutable pairing of a Format value and a type string, with data-class equality.
 */
package com.evsanex.home.data.protocol

data class Item5TimeBean(val format: Format, val type: String)
