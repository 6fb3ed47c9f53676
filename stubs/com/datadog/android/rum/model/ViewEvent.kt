// Stand-in for the Datadog SDK RUM event models (com.datadog.android.rum.model), not served here.
package com.datadog.android.rum.model

/** A RUM view, as of [date] (epoch millis), with the crashes counted in it. */
data class ViewEvent(val date: Long, val crashCount: Long = 0)

/** A RUM error: a crash of [sessionId] at [date] (epoch millis), in [view]. */
data class ErrorEvent(
    val date: Long,
    val sessionId: String,
    val buildId: String,
    val message: String,
    val view: ViewEvent,
)
