package com.evsanex.base.widgets.pickTime.bean

/**
 * Which fields the date picker offers: year, month, day, hour and minute.
 */
enum class DateType {
    TYPE_YMDHM
}
