package com.syrino.android.app.time.format

/**
 * The ways a timestamp can be shown; each group is handled by its TimeWizard formatter.
 */
sealed interface TimeFormat
{
    /** Relative text such as "4 weeks ago" (formatRelative). */
    enum class Relative : TimeFormat
    {
        Short,
        Long
    }

    /** Dates that drop the parts that are obvious today (formatSmart). */
    enum class Smart : TimeFormat
    {
        ShortDate,
        MediumDate,
        LongDate
    }

    /** Fixed-shape dates and times (formatStandard). */
    enum class Standard : TimeFormat
    {
        Time,
        TimeWithTimeZone,
        TinyDate,
        ShortDate,
        MediumDate,
        LongDate
    }
}
