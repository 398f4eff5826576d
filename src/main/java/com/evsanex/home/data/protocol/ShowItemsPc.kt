/*
 * Has the same fields as ShowItemsApp, but as a separate type its instances never equal
 * ShowItemsApp ones.
 */
package com.evsanex.home.data.protocol

data class ShowItemsPc(
    val flag: String,
    val label: String,
    val show: String
)
