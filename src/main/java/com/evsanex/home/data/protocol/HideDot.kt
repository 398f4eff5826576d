package com.evsanex.home.data.protocol

/**
 * Plain class, not data class: two instances with equal show still compare unequal.
 */
class HideDot(show: Boolean) {
    val show: Boolean = show
}
