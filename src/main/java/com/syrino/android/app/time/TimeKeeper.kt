package com.syrino.android.app.time

import android.content.Context
import android.os.SystemClock
import java.text.ParseException
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The app's clock. The current time comes from the wall clock read once at [markSystemBootDelta]
 * plus the time elapsed since boot, so later changes of the device clock don't move it. Statics
 * parse and format the ISO 8601 strings the server sends.
 */
class TimeKeeper private constructor() {
    /** Wall-clock time at boot (wall clock minus elapsed time since boot), fixed at the mark. */
    private var bootDeltaMillis: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    fun markSystemBootDelta() {
        bootDeltaMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime()
    }

    @get:JvmName("serverTimeMillisValue")
    val serverTimeMillis: Long
        get() = SystemClock.elapsedRealtime() + bootDeltaMillis

    fun getServerTimeMillis(): Long = serverTimeMillis

    /** The current time in ISO 8601 with whole seconds (milliseconds zero). */
    val serverTimeISO8601: String
        get() = formatMillis((serverTimeMillis / 1000L) * 1000L)

    /** The current time in ISO 8601 with milliseconds. */
    val preciseServerTimeISO8601: String
        get() = formatMillis(serverTimeMillis)

    companion object {
        @JvmField
        val UTC_ZONE_ID: ZoneId = ZoneId.of("UTC")

        @get:JvmName("instanceValue")
        @JvmStatic
        val instance: TimeKeeper by lazy { TimeKeeper() }

        @JvmStatic
        fun getInstance(): TimeKeeper = instance

        private fun formatMillis(millis: Long): String = DateTimeFormat.Fixed.ISO_8601.format.format(Date(millis))

        /**
         * Reads an ISO 8601 string (UTC). An unreadable string gives the current time when
         * [nowOnFailure] is set, else the epoch.
         */
        @JvmStatic
        fun parseISO8601(iso8601: String?, nowOnFailure: Boolean): Date {
            if (!iso8601.isNullOrBlank()) {
                try {
                    return DateTimeFormat.Fixed.ISO_8601.format.parse(iso8601)!!
                } catch (e: ParseException) {
                    try {
                        return Date.from(Instant.parse(iso8601))
                    } catch (ignored: Exception) {
                    }
                }
            }
            return if (nowOnFailure) Date(instance.serverTimeMillis) else Date(0L)
        }

        @JvmStatic
        fun formatNow(format: DateTimeFormat.Fixed): String = format.format.format(Date(instance.serverTimeMillis))

        /** Formats an ISO 8601 time in the device zone with a localized pattern. */
        @JvmStatic
        fun formatISO8601(format: DateTimeFormat.Localizable, iso8601: String?): String {
            val date = toLocal(iso8601)
            return date.format(format.getNewFormat(null))
        }

        @JvmStatic
        fun formatMonthDayYear(iso8601: String?): String = formatISO8601(DateTimeFormat.Localizable.MONTH_DAY_YEAR, iso8601)

        /** The time of day of an ISO 8601 time, in the device's 12 or 24 hour style. */
        @JvmStatic
        fun getTimeOfDay(iso8601: String?, context: Context): String {
            val date = toLocal(iso8601)
            return if (TimeWizard.is24hFormat(context)) {
                date.format(DateTimeFormat.Fixed.TIME_24.newFormat)
            } else {
                date.format(DateTimeFormat.Fixed.TIME_12.newFormat) + " " + date.format(DateTimeFormat.Fixed.AM_PM.newFormat)
            }
        }

        @JvmStatic
        fun getDaysAsText(days: Int): String = if (days == 1) "1 day" else "$days days"

        /** Whole days from now until the ISO 8601 time (negative when it is past). */
        @JvmStatic
        fun getDaysFromNow(iso8601: String?): Int {
            val end = parseISO8601(iso8601, true).time
            return TimeUnit.MILLISECONDS.toDays(end - instance.serverTimeMillis).toInt()
        }

        /** Milliseconds from the ISO 8601 time until now. */
        @JvmStatic
        fun getServerDeltaMillis(iso8601: String?): Long = instance.serverTimeMillis - parseISO8601(iso8601, true).time

        @JvmStatic
        fun getDateDiff(start: Long, end: Long, unit: TimeUnit): Long = unit.convert(end - start, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun getDateDiff(startISO8601: String?, endISO8601: String?, unit: TimeUnit): Long =
            getDateDiff(parseISO8601(startISO8601, true).time, parseISO8601(endISO8601, true).time, unit)

        @JvmStatic
        fun getLocalTimeSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(instance.serverTimeMillis)

        @JvmStatic
        fun getCurrentYear(): Int = Calendar.getInstance(TimeZone.getDefault()).apply { timeInMillis = instance.serverTimeMillis }.get(Calendar.YEAR)

        @JvmStatic
        fun millisToSeconds(millis: Long): Int = TimeUnit.MILLISECONDS.toSeconds(millis).toInt()

        @JvmStatic
        fun secondsToMillis(seconds: Int): Long = TimeUnit.SECONDS.toMillis(seconds.toLong())

        private fun toLocal(iso8601: String?): ZonedDateTime =
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(parseISO8601(iso8601, true).time), ZoneId.systemDefault())
    }
}
