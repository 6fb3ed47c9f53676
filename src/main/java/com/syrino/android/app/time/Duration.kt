package com.syrino.android.app.time

import java.util.concurrent.TimeUnit

/**
 * Conversions between time units.
 */
object Duration {
    @JvmStatic
    fun secondsToMilliseconds(seconds: Int): Long = TimeUnit.SECONDS.toMillis(seconds.toLong())

    @JvmStatic
    fun secondsToMilliseconds(seconds: Long): Long = TimeUnit.SECONDS.toMillis(seconds)

    /** Whole hours in [seconds], rounded toward zero (so -5h30m gives -5). */
    @JvmStatic
    fun secondsToHours(seconds: Int): Int = seconds / 3600
}
