/*
 * Extension functions on ZonedDateTime that turn a date-time into display text and answer calendar
 * questions against TimeWizard's current local time. Every formatter hands the value, a Smart or
 * Standard TimeFormat and the caller's Context to TimeWizard. The day checks first move the other
 * value into this value's zone and then compare the calendar fields.
 */
package com.syrino.android.extensions

import android.content.Context

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat

import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Smarts
 */

fun ZonedDateTime.formatSmartDateLong(context: Context): String {
    return TimeWizard.formatSmart(
        datetime = this,
        format = TimeFormat.Smart.LongDate,
        context = context
    )
}

fun ZonedDateTime.formatSmartDateMedium(context: Context): String {
    return TimeWizard.formatSmart(
        datetime = this,
        format = TimeFormat.Smart.MediumDate,
        context = context
    )
}

fun ZonedDateTime.formatSmartDateShort(context: Context): String {
    return TimeWizard.formatSmart(
        datetime = this,
        format = TimeFormat.Smart.ShortDate,
        context = context
    )
}

/**
 * The result is a string resource that joins the medium smart date with the standard time, and
 * withTimezone only affects the time part.
 */
fun ZonedDateTime.formatSmartDateTimeShort(
    context: Context,
    withTimezone: Boolean = false
): MNString {
    return MNString.fromStringRes(
        R.string.dynamic_format_date_at_time,
        formatSmartDateMedium(context),
        formatStandardTime(context, withTimezone)
    )
}

/**
 * Standards
 */

fun ZonedDateTime.formatStandardDateLong(context: Context): String {
    return TimeWizard.formatStandard(
        datetime = this,
        format = TimeFormat.Standard.LongDate,
        context = context
    )
}

fun ZonedDateTime.formatStandardTime(context: Context, withTimezone: Boolean = false): String {
    // withTimezone chooses between TimeWithTimeZone and Time.
    return TimeWizard.formatStandard(
        datetime = this,
        format = withTimezone.iff(
            TimeFormat.Standard.TimeWithTimeZone,
            TimeFormat.Standard.Time
        ),
        context = context
    )
}

fun ZonedDateTime.isCurrentYear(): Boolean {
    // Only the year numbers are compared, and there is no zone conversion, so the answer can
    // change near New Year when the zones differ.
    return year == TimeWizard.localDateTime.year
}

fun ZonedDateTime.isSameDay(dateTime: ZonedDateTime): Boolean {
    // The argument is moved into this value's zone before the fields are compared. For example,
    // 00:30 on the 5th at +02:00 against 23:00 UTC on the 4th becomes 01:00 on the 5th at +02:00,
    // so they count as the same day.
    val converted = dateTime.withZoneSameInstant(zone)
    return (
        (dayOfMonth == converted.dayOfMonth) &&
        (month == converted.month) &&
        (year == converted.year)
    )
}

fun ZonedDateTime.isToday(): Boolean {
    return isSameDay(TimeWizard.localDateTime)
}

/** The calendar-date form: true when this date is today's date in the app's local time. */
fun java.time.LocalDate.isToday(): Boolean = this == TimeWizard.localDateTime.toLocalDate()

fun ZonedDateTime.isTomorrow(): Boolean {
    // Going back one day turns the question into a today check: the 6th minus one day is the 5th,
    // which matches when today is the 5th.
    val dateTime = minusDays(1)
    return dateTime.isToday()
}

fun ZonedDateTime.toIso8601(): String {
    // The value is converted to UTC first, so the same instant gives the same string whatever its
    // zone.
    return this.withZoneSameInstant(ZoneOffset.UTC)
        .format(DateTimeFormat.Fixed.ISO_8601.newFormat)
}
