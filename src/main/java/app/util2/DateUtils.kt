/*
 * Formats and parses dates with SimpleDateFormat, giving every formatter the zone named by
 * timeZoneId so results do not depend on the device's zone. The patterns and the zone id are
 * shared mutable fields, so changing timeZoneId affects every later call. Each call builds its own
 * formatter, so no formatter is shared between threads. The normalize methods cut a timestamp down
 * to a pattern's precision by formatting and then parsing it again.
 */
package app.util2

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils{
        var dateTimePattern = "yyyy-MM-dd HH:mm:ss"
        var datePattern = "yyyy.MM.dd"
        var timeZoneId: String = "Asia/Shanghai"

        fun getTimeZone(): TimeZone {
            return TimeZone.getTimeZone(timeZoneId)
        }

        /**
         * The Long is passed to format as a Number, which SimpleDateFormat accepts as epoch
         * milliseconds.
         */
        fun formatMillis(time: Long, format: String): String {
            val df = SimpleDateFormat(format)
            df.timeZone = getTimeZone()
            return df.format(time)
        }

        fun toMillis(date: Date): Long {
            return date.time
        }

        fun parseDate(strTime: String, formatType: String): Date {
            val df = SimpleDateFormat(formatType)
            df.timeZone = getTimeZone()
            // Throws ParseException when the text does not match formatType; parseToMillis is the
            // variant that catches it.
            return df.parse(strTime)
        }

        fun parseToMillis(strTime: String, formatType: String): Long {
            var date: Date? = null
            try {
                date = parseDate(strTime, formatType)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // A failed parse returns 0, which cannot be told apart from a real epoch-zero time.
            return if (date == null) 0 else toMillis(date)
        }

        fun formatDate(date: Date, formatType: String): String {
            val dateFormat = SimpleDateFormat(formatType, Locale.getDefault())
            dateFormat.timeZone = getTimeZone()
            return dateFormat.format(date)
        }

        fun formatDateOrEmpty(date: Date?, pattern: String): String {
            var formattedDate = ""
            if (date != null) {
                val df = SimpleDateFormat(pattern)
                df.timeZone = getTimeZone()
                formattedDate = df.format(date)
            }
            return formattedDate
        }

        fun formatNow(format: String): String {
            return formatDateOrEmpty(Date(), format)
        }

        /**
         * Example: with "yyyy.MM.dd", any time within a day in the configured zone becomes
         * midnight of that day in that zone; with dateTimePattern, only the milliseconds are
         * dropped.
         */
        fun normalizeDate(time: Long, formatType: String): Date {
            val dateStr = formatDate(Date(time), formatType)
            return parseDate(dateStr, formatType)
        }

        /**
         * Formatting the normalized date again gives the same text as formatting the original time
         * with the same pattern.
         */
        fun normalizeDateString(time: Long, formatType: String): String {
            return formatDate(normalizeDate(time, formatType), formatType)
        }
        fun formatCurrentTime(format:String):String{
            val dateFormat = SimpleDateFormat(format)
            dateFormat.timeZone = getTimeZone()
            return dateFormat.format(Date(System.currentTimeMillis()))
        }
}
