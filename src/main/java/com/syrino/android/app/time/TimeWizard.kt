/*
 * Turns timestamps into display text and does the day and millisecond arithmetic behind it.
 * formatRelative parses an ISO8601 string through TimeKeeper and takes the signed millisecond gap
 * to an end time from epochTimeDifference. It picks a band by size, and for counted bands it calls
 * epochTimeDifference again in that band's unit. Far-future bands fall back to formatStandard. The
 * string overloads of formatSmart and formatStandard parse in the device's default zone and pass
 * to the ZonedDateTime overloads, which pick DateTimeFormat patterns and resource strings through
 * MNString. The object keeps no state; the current time comes from TimeKeeper.
 */
package com.syrino.android.app.time

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.extensions.isCurrentYear
import com.syrino.android.extensions.isToday
import com.syrino.android.extensions.isTomorrow
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.extensions.resolveString
import timber.log.Timber
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import kotlin.math.ceil

object TimeWizard {
  /**
   * Computes the calendar days between two days
   * @return Int
   */
  @JvmStatic
  @JvmOverloads
  fun calendarDaysBetween(from: ZonedDateTime, to: ZonedDateTime, zoneId: ZoneId = ZoneId.systemDefault()): Int {
    // Both ends are moved into the same zone and cut to the start of their day, so the time of day
    // does not count: 23:00 to 01:00 the next day gives 1, while 00:30 to 23:30 on one day gives
    // 0.
    val startDate = from.withZoneSameInstant(zoneId).truncatedTo(ChronoUnit.DAYS)
    val endDate = to.withZoneSameInstant(zoneId).truncatedTo(ChronoUnit.DAYS)
    // The count is negative when `to` is before `from`.
    val days = ChronoUnit.DAYS.between(startDate, endDate)
    return days.toInt()
  }

  /**
   * Computes difference in epoch time based on the provided start, end and unit
   * @return Long
   */
  @JvmStatic
  @JvmOverloads
  fun epochTimeDifference(unit: Long, start: Long, end: Long = TimeKeeper.getLocalTimeSeconds() * 1000, useAbsoluteValue: Boolean = true): Long {
    // When useAbsoluteValue is false the sign is kept, so an end before the start gives a negative
    // gap.
    val diff = if (useAbsoluteValue) abs(end - start) else end - start

    // Only these exact millisecond sizes are recognised; any other unit is logged and falls
    // through to the 0 below.
    when {
      unit == 1L -> return diff // MILLIS
      // The quotient is rounded up, so 1,500 ms gives 2 seconds; a negative gap rounds toward
      // zero, so -1,500 ms gives -1.
      unit == 1000L -> return ceil(diff / unit.toDouble()).toLong()    // SECONDS
      unit == 60000L -> return ceil(diff / unit.toDouble()).toLong()            // MINUTES
      unit == 3600000L -> return ceil(diff / unit.toDouble()).toLong()          // HOURS
      unit == 86400000L -> return ceil(diff / unit.toDouble()).toLong()         // DAYS
      unit == 604800000L -> return ceil(diff / unit.toDouble()).toLong()        // WEEK
      unit == 2628288000L -> return ceil(diff / unit.toDouble()).toLong()       // MONTH
      unit == 31536000000L -> return ceil(diff / unit.toDouble()).toLong()      // YEAR
      else -> Timber.e("Unsupported Time Unit: $unit")
    }

    // This is reached only for an unsupported unit, so callers cannot tell it apart from a real
    // zero difference.
    return 0
  }

  /**
   * Formats a provided ISO8601 timestamp into a relative string (ex: 4 weeks ago)
   * See TimeFormat.Relative for Long vs Short.
   * @param iso8601 Timestamp in ISO8601
   * @param context The context this is being called in
   * @param format Determines whether the relative string should be presented in the long or short format
   * @param endTime Optional end time used for calculating difference
   * @return The formatted date or time as a string.
   */
  @JvmStatic
  @JvmOverloads
  fun formatRelative(
      iso8601: String,
      format: TimeFormat.Relative = TimeFormat.Relative.Short,
      endTime: Long = TimeKeeper.getLocalTimeSeconds() * 1000,
      minimumAbsoluteDelta: Long = 0,
      context: Context
  ): String {
    // The parsed value's time field is used as epoch milliseconds, the same scale as endTime.
    val startTimestamp = TimeKeeper.parseISO8601(iso8601, true).time

    // The signed gap is positive when the timestamp is before endTime, that is, in the past.
    var delta = epochTimeDifference(1L, startTimestamp, endTime, false)

    // Small gaps are pushed out to the minimum but keep their sign. With a minimum of 60,000 a gap
    // of 10,000 becomes 60,000, and the text reads "a minute ago" instead of "now".
    if (kotlin.math.abs(delta) < minimumAbsoluteDelta) {
      if (delta < 0) {
        delta = -1 * minimumAbsoluteDelta
      } else {
        delta = minimumAbsoluteDelta
      }
    }

    // A gap of exactly zero counts as past.
    val isPast = delta >= 0

    // The bands are tested from smallest to largest on the gap's size, and the first match wins,
    // so each branch covers only the range above the bound before it.
    val result = when {
      // Less than 45 seconds
      abs(delta) < 45 * 1000L -> when (format) {
        TimeFormat.Relative.Short -> context.resolveString(if (isPast) R.string.generic_now else R.string.generic_right_now)
        TimeFormat.Relative.Long -> context.resolveString(if (isPast) R.string.generic_now_lowercase else R.string.generic_right_now)
      }

      // Less than 90 seconds
      abs(delta) < 90 * 1000L -> when (format) {
        TimeFormat.Relative.Short -> context.resolveString(if (isPast) R.string.generic_a_minute_ago else R.string.generic_in_a_minute)
        TimeFormat.Relative.Long -> context.resolveString(if (isPast) R.string.generic_a_minute_ago_lowercase else R.string.generic_in_a_minute)
      }

      // Less than 45 minutes
      abs(delta) < 45 * 60_000L -> epochTimeDifference(60_000L, startTimestamp, endTime)
          .let {
            // The count is taken again from the raw start and end, not from the adjusted delta. It
            // is always positive and rounded up, so 44 minutes 10 seconds reads as 45 minutes.
            when (format) {
              TimeFormat.Relative.Short -> MNString.fromPluralStringRes(
                  if (isPast) R.plurals.generic_minutes_ago_short else R.plurals.generic_in_minutes,
                  it.toInt(), it
              ).get(context)

              TimeFormat.Relative.Long -> MNString.fromPluralStringRes(
                  if (isPast) R.plurals.generic_minutes_ago else R.plurals.generic_in_minutes,
                  it.toInt(), it
              ).get(context)
            }
          }

      // Less than 90 minutes
      abs(delta) < 90 * 60_000L -> when (format) {
        TimeFormat.Relative.Short -> context.resolveString(if (isPast) R.string.generic_an_hour_ago else R.string.generic_in_an_hour)
        TimeFormat.Relative.Long -> context.resolveString(if (isPast) R.string.generic_an_hour_ago_lowercase else R.string.generic_in_an_hour)
      }

      // Less than 22 hours
      abs(delta) < 22 * 3_600_000L -> epochTimeDifference(3_600_000L, startTimestamp, endTime)
          .let {
            // This band runs from 90 minutes to 22 hours. For example, 1.6 hours rounds up to 2
            // hours.
            when (format) {
              TimeFormat.Relative.Short -> MNString.fromPluralStringRes(
                  if (isPast) R.plurals.generic_hours_ago_short else R.plurals.generic_in_hours,
                  it.toInt(), it
              ).get(context)

              TimeFormat.Relative.Long -> MNString.fromPluralStringRes(
                  if (isPast) R.plurals.generic_hours_ago else R.plurals.generic_in_hours,
                  it.toInt(), it
              ).get(context)
            }
          }

      // Less than 36 hours
      abs(delta) < 36 * 3_600_000L -> when (format) {
        TimeFormat.Relative.Short -> context.resolveString(if (isPast) R.string.generic_one_day_ago else R.string.generic_in_one_day)
        TimeFormat.Relative.Long -> context.resolveString(if (isPast) R.string.generic_one_day_ago_lowercase else R.string.generic_in_one_day)
      }

      // Less than 6 days
      abs(delta) < 6 * 86_400_000L -> epochTimeDifference(86_400_000L, startTimestamp, endTime)
          .let {
            // This band runs from 36 hours to 6 days. For example, 37 hours is 1.54 days and
            // rounds up to 2 days.
            when (format) {
              TimeFormat.Relative.Short -> MNString.fromPluralStringRes(
                  if (isPast) R.plurals.generic_days_ago_short else R.plurals.generic_in_days,
                  it.toInt(), it
              ).get(context)

              TimeFormat.Relative.Long -> MNString.fromPluralStringRes(
                  if (isPast) R.plurals.generic_days_ago else R.plurals.generic_in_days,
                  it.toInt(), it
              ).get(context)
            }
          }

      // Less than 8 days
      abs(delta) < 8 * 86_400_000L -> when (format) {
        // From 6 to 8 days a past time reads as last week. A future time shows its month and day,
        // formatted from the original timestamp.
        TimeFormat.Relative.Short -> when {
          isPast -> MNString.fromStringRes(R.string.generic_last_week).get(context)
          else -> formatStandard(iso8601, TimeFormat.Standard.TinyDate, context)
        }

        TimeFormat.Relative.Long -> when {
          isPast -> MNString.fromStringRes(R.string.generic_last_week_lowercase).get(context)
          else -> formatStandard(iso8601, TimeFormat.Standard.TinyDate, context)
        }
      }

      // Less than 25 days
      abs(delta) < 25 * 86_400_000L -> epochTimeDifference(604_800_000L, startTimestamp, endTime)
          .let {
            // From 8 to 25 days the count is in weeks, rounded up: 8 days gives 2 weeks and 24
            // days gives 4. Future times show a month-day date.
            when (format) {
              TimeFormat.Relative.Short -> when {
                isPast -> MNString.fromPluralStringRes(R.plurals.generic_weeks_ago_short, it.toInt(), it).get(context)
                else -> formatStandard(iso8601, TimeFormat.Standard.TinyDate, context)
              }

              TimeFormat.Relative.Long -> when {
                isPast -> MNString.fromPluralStringRes(R.plurals.generic_weeks_ago, it.toInt(), it).get(context)
                else -> formatStandard(iso8601, TimeFormat.Standard.TinyDate, context)
              }
            }
          }

      // Less than 60 days
      abs(delta) < 60 * 86_400_000L -> when (format) {
        // From 25 to 60 days a past time reads as last month, and a future time shows a month-day
        // date.
        TimeFormat.Relative.Short -> when {
          isPast -> MNString.fromStringRes(R.string.generic_last_month).get(context)
          else -> formatStandard(iso8601, TimeFormat.Standard.TinyDate, context)
        }

        TimeFormat.Relative.Long -> when {
          isPast -> MNString.fromStringRes(R.string.generic_last_month_lowercase).get(context)
          else -> formatStandard(iso8601, TimeFormat.Standard.TinyDate, context)
        }
      }

      // Less than 365 days
      abs(delta) < 365 * 86_400_000L -> epochTimeDifference(2_628_288_000L, startTimestamp, endTime)
          .let {
            // From 60 to 365 days: 60 days is 5,184,000,000 ms, and divided by the month unit that
            // is 1.97, which rounds up to 2 months. The Short form uses the months_ago plural and
            // the Long form its lowercase one. Future times show a date with the year.
            when (format) {
              TimeFormat.Relative.Short -> when {
                isPast -> MNString.fromPluralStringRes(R.plurals.generic_months_ago, it.toInt(), it).get(context)
                else -> formatStandard(iso8601, TimeFormat.Standard.ShortDate, context)
              }

              TimeFormat.Relative.Long -> when {
                isPast -> MNString.fromPluralStringRes(R.plurals.generic_months_ago_lowercase, it.toInt(), it).get(context)
                else -> formatStandard(iso8601, TimeFormat.Standard.ShortDate, context)
              }
            }
          }

      // Greater than or equal to one year
      abs(delta) >= 365 * 86_400_000L -> epochTimeDifference(31_536_000_000L, startTimestamp, endTime)
          .let {
            // For a year or more, 400 days gives ceil(1.096) = 2 years in the Short past form. The
            // Long form, past or future, and the Short future form all show a date with the year.
            when (format) {
              TimeFormat.Relative.Short -> when {
                isPast -> MNString.fromPluralStringRes(R.plurals.generic_years_ago_short, it.toInt(), it).get(context)
                else -> formatStandard(iso8601, TimeFormat.Standard.ShortDate, context)
              }

              TimeFormat.Relative.Long -> when {
                isPast -> formatStandard(iso8601, TimeFormat.Standard.ShortDate, context)
                else -> formatStandard(iso8601, TimeFormat.Standard.ShortDate, context)
              }
            }
          }

      else -> ""
    }

    return result
  }

  /**
   * Formats a provided ISO8601 timestamp into a smart date string.
   * See TimeFormat.Smart for Long vs Short.
   * @param iso8601 Timestamp in ISO8601
   * @param context The context this is being called in
   * @param format - The desired format.
   * @return The formatted date or time as a string.
   */
  @JvmStatic
  @JvmOverloads
  fun formatSmart(iso8601: String, format: TimeFormat.Smart = TimeFormat.Smart.MediumDate, context: Context): String {
    // The string is parsed in the device's default zone, so today and tomorrow are judged in that
    // zone.
    return formatSmart(
        datetime = iso8601.parseAsISO8601(ZoneId.systemDefault()),
        format = format,
        context = context
    )
  }

  /**
   * Today is tested before tomorrow, then the current year. ShortDate never shows a year, and
   * MediumDate and LongDate add one only outside the current year.
   */
  @JvmStatic
  @JvmOverloads
  fun formatSmart(datetime: ZonedDateTime, format: TimeFormat.Smart = TimeFormat.Smart.MediumDate, context: Context): String =
      when (format) {
        TimeFormat.Smart.ShortDate -> when {
          datetime.isToday() -> MNString.fromStringRes(R.string.generic_today).get(context)
          datetime.isTomorrow() -> MNString.fromStringRes(R.string.generic_tomorrow).get(context)
          else -> datetime.format(DateTimeFormat.Localizable.MONTH_DAY.getNewFormat(context))
        }

        TimeFormat.Smart.MediumDate -> when {
          datetime.isToday() -> MNString.fromStringRes(R.string.generic_today).get(context)
          datetime.isTomorrow() -> MNString.fromStringRes(R.string.generic_tomorrow).get(context)
          datetime.isCurrentYear() -> datetime.format(DateTimeFormat.Localizable.WEEK_MONTH_DAY.getNewFormat(context))
          else -> datetime.format(DateTimeFormat.Localizable.WEEK_MONTH_DAY_YEAR.getNewFormat(context))
        }

        TimeFormat.Smart.LongDate -> when {
          // The template gets a nested MNString for today or tomorrow plus the already formatted
          // long month and day. The nested string is resolved by the outer get(context).
          datetime.isToday() -> MNString.fromStringRes(
              R.string.app_time__label__smart_long_date,
              MNString.fromStringRes(R.string.generic_today),
              datetime.format(DateTimeFormat.Localizable.LONG_MONTH_DAY.getNewFormat(context))
          ).get(context)
          datetime.isTomorrow() -> MNString.fromStringRes(
              R.string.app_time__label__smart_long_date,
              MNString.fromStringRes(R.string.generic_tomorrow),
              datetime.format(DateTimeFormat.Localizable.LONG_MONTH_DAY.getNewFormat(context))
          ).get(context)
          datetime.isCurrentYear() -> datetime.format(DateTimeFormat.Localizable.WEEK_LONG_MONTH_DAY.getNewFormat(context))
          else -> datetime.format(DateTimeFormat.Localizable.WEEK_LONG_MONTH_DAY_YEAR.getNewFormat(context))
        }
      }

  /**
   * Formats a provided ISO8601 timestamp into the standard time/date format.
   * @param iso8601 - The timestamp in ISO8601 format.
   * @param format - The desired format.
   * @param context The context this is being called in
   * @return The formatted date or time as a string.
   */
  @JvmStatic
  @JvmOverloads
  fun formatStandard(iso8601: String, format: TimeFormat.Standard = TimeFormat.Standard.MediumDate, context: Context): String {
    // The same default-zone parse as the formatSmart string overload.
    return formatStandard(
        datetime = iso8601.parseAsISO8601(ZoneId.systemDefault()),
        format = format,
        context = context
    )
  }

  /**
   * The time formats use fixed 12-hour patterns whatever the device's clock setting is, while the
   * date formats use localizable patterns that need the context.
   */
  @JvmStatic
  @JvmOverloads
  fun formatStandard(datetime: ZonedDateTime, format: TimeFormat.Standard = TimeFormat.Standard.MediumDate, context: Context): String =
      when (format) {
        // The whole joined result is lowercased, so any letters coming from the template are
        // lowercased too.
        TimeFormat.Standard.Time -> MNString.fromStringRes(
            R.string.standard_time_hh_mm_am_pm,
            datetime.format(DateTimeFormat.Fixed.TIME_12.newFormat),
            datetime.format(DateTimeFormat.Fixed.AM_PM.newFormat)
        ).get(context).lowercase()

        // Only the AM/PM part is lowercased here. The zone label from minimizeTimeZone is added
        // unchanged.
        TimeFormat.Standard.TimeWithTimeZone -> MNString.fromStringRes(
            R.string.app_time__event_time_time_zone,
            MNString.fromStringRes(
                R.string.standard_time_hh_mm_am_pm,
                datetime.format(DateTimeFormat.Fixed.TIME_12.newFormat),
                datetime.format(DateTimeFormat.Fixed.AM_PM.newFormat).lowercase()
            ),
            minimizeTimeZone(datetime, context)
        ).get(context)

        // TinyDate shows month and day with no year, even for dates in other years.
        TimeFormat.Standard.TinyDate ->
          datetime.format(DateTimeFormat.Localizable.MONTH_DAY.getNewFormat(context))
        TimeFormat.Standard.ShortDate ->
          datetime.format(DateTimeFormat.Localizable.MONTH_DAY_YEAR.getNewFormat(context))
        TimeFormat.Standard.MediumDate ->
          datetime.format(DateTimeFormat.Localizable.WEEK_MONTH_DAY_YEAR.getNewFormat(context))
        TimeFormat.Standard.LongDate ->
          datetime.format(DateTimeFormat.Localizable.WEEK_LONG_MONTH_DAY_YEAR.getNewFormat(context))
      }

  /**
   * Three-digit values such as 100 are also returned as they are.
   */
  @JvmStatic
  fun convertTwoDigitYearToFourDigitYear(year: Int): Int {
    // Values from 0 to 99 are taken in the 2000s, so 24 gives 2024. Four-digit years and
    // negatives are returned unchanged.
    return if (year in 0..99) year + 2000 else year
  }

  @JvmStatic
  fun is24hFormat(context: Context): Boolean {
    // Reads the user's system setting for the 24-hour clock; the formatters in this object take no
    // input from it.
    return android.text.format.DateFormat.is24HourFormat(context)
  }

  fun getISO8601Date(): String {
    // The date comes from the device clock and default zone, not from the server-adjusted time
    // behind localDateTime.
    return LocalDate.now().format(DateTimeFormatter.ofPattern(DateTimeFormat.Fixed.ISO_8601_DATE_ONLY.pattern))
  }

  /**
   * Gives the local device time to the best effort we have of the servers current time.
   * @return - the date and time representing the current local time.
   */
  val localDateTime: ZonedDateTime
    get() = ZonedDateTime.ofInstant(Instant.ofEpochMilli(TimeKeeper.instance.serverTimeMillis), ZoneId.systemDefault())

  /**
   * Gives the UTC date and time to the best effort we have of the servers current time.
   */
  val UTCDateTime: ZonedDateTime
    get() = ZonedDateTime.from(Instant.ofEpochMilli(TimeKeeper.instance.serverTimeMillis).atZone(TimeKeeper.UTC_ZONE_ID))

  /**
   * Replaces a GMT-prefixed time zone with a universal time label carrying the signed offset.
   @param datetime - The datetime to get the time zone for.
   */
  fun minimizeTimeZone(datetime: ZonedDateTime, context: Context): String {
    // The zone text is compared, ignoring case, against the localized GMT prefix. Any other zone
    // name is returned as formatted.
    val timeZone = datetime.format(DateTimeFormat.Fixed.TIME_ZONE.newFormat)

    return when {
      timeZone.startsWith(MNString.fromStringRes(R.string.gmt).get(context), ignoreCase = true) -> {
        // For an offset of -05:30, totalSeconds is -19,800 and offsetMinutes is -330, giving 5
        // hours and a remainder of 30. A whole-hour offset such as +02:00 gives the plain value
        // "2". A zero offset takes the plus sign.
        val offsetSeconds = datetime.offset.totalSeconds
        val offsetMinutes = offsetSeconds / 60
        val offsetHours = abs(offsetMinutes) / 60
        val offsetMinutesRemainder = abs(offsetMinutes) % 60

        // The sign and the hours (with minutes when there is a remainder) are built as one nested
        // string, and the universal-time template wraps it.
        MNString.fromStringRes(
            R.string.application_time_universal_time,
            MNString.fromStringRes(
                if (offsetMinutes < 0) R.string.minus else R.string.plus,
                if (offsetMinutesRemainder > 0) MNString.fromStringRes(
                    R.string.application_time_hour_minute_time,
                    offsetHours,
                    offsetMinutesRemainder
                ) else offsetHours.toString()
            )
        ).get(context)
      }
      else -> timeZone
    }
  }
}
