package com.syrino.android.app.time

import android.content.Context
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/**
 * Date/time patterns: fixed ones (wire and log formats) and localizable skeletons that are resolved
 * for the device locale and cached until [resetLookup].
 */
object DateTimeFormat {
    private val lookup = ConcurrentHashMap<Localizable, DateTimeFormatter>()

    enum class Fixed(val pattern: String) {
        ISO_8601("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
        ISO_8601_DATE_ONLY("yyyy-MM-dd"),
        TIME_12("h:mm"),
        TIME_24("HH:mm"),
        AM_PM("a"),
        TIME_ZONE("zzz"),
        DAY_OF_MONTH("d"),
        MONTH_SHORT("MMM"),
        LOGCAT_ENTRY("MM-dd HH:mm:ss.SSS");

        /** A new java.time formatter for this pattern (formatters are immutable). */
        val newFormat: DateTimeFormatter
            get() = DateTimeFormatter.ofPattern(pattern, Locale.getDefault())

        /** A new legacy formatter for this pattern; ISO patterns are read in UTC. */
        val format: SimpleDateFormat
            get() = SimpleDateFormat(pattern, if (this == ISO_8601) Locale.US else Locale.getDefault()).also {
                if (this == ISO_8601) it.timeZone = TimeZone.getTimeZone("UTC")
            }
    }

    enum class Localizable(val skeleton: String) {
        MONTH_DAY("MMMd"),
        MONTH_DAY_YEAR("MMMdyyyy"),
        LONG_MONTH_DAY("MMMMd"),
        WEEK_MONTH_DAY("EEEMMMd"),
        WEEK_MONTH_DAY_YEAR("EEEMMMdyyyy"),
        WEEK_LONG_MONTH_DAY("EEEEMMMMd"),
        WEEK_LONG_MONTH_DAY_YEAR("EEEEMMMMdyyyy");

        /** The formatter for the device locale, resolved once and cached. */
        fun getNewFormat(context: Context?): DateTimeFormatter =
            lookup.getOrPut(this) {
                val locale = Locale.getDefault()
                DateTimeFormatter.ofPattern(android.text.format.DateFormat.getBestDateTimePattern(locale, skeleton), locale)
            }
    }

    /** Drops cached locale formats (after a locale or configuration change). */
    @JvmStatic
    fun resetLookup() {
        lookup.clear()
    }
}
