package com.evsanex.home.data.protocol

/**
 * Plain class, not data class: two instances with equal show still compare unequal.
 */
class HideDot(val show: Boolean)
