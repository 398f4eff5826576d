package com.evsanex.home.data.protocol

/**
 * Plain class, not data class: two instances with equal hide still compare unequal.
 */
class HideDot(hide: Boolean) {
    val hide: Boolean = hide
}
