/*
 * Estimates video processing progress as a percentage from the share of time elapsed between
 * creation and predicted completion, both parsed from ISO 8601 strings against TimeKeeper's server
 * clock.
 */
package com.syrino.android.extensions

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.time.TimeKeeper

fun getEstimatedVideoProgressInPercent(createdAt: String, predictedCompletionTime: String): Float {
    val creationTimestamp = TimeKeeper.parseISO8601(createdAt, false).time
    val predictedCompletionTimestamp = TimeKeeper.parseISO8601(predictedCompletionTime, false).time

    // A predicted completion no later than creation reports a fixed 95%, avoiding a negative or zero span.
    if (predictedCompletionTimestamp <= creationTimestamp) {
        return 0.95f * PERCENT_MULTIPLIER
    }

    // Server time is clamped into the span before the fraction is capped. Created 10:00, due 10:10
    // and now 10:05 gives 0.5, so 50, unless the AppConfig cap is lower.
    return ((TimeKeeper.getInstance().getServerTimeMillis()
        .coerceIn(creationTimestamp..predictedCompletionTimestamp) - creationTimestamp)
        .toFloat() / (predictedCompletionTimestamp - creationTimestamp))
        .coerceIn(0f, AppConfig.getVideoProcessingProgressCap()) * PERCENT_MULTIPLIER
}

const val PERCENT_MULTIPLIER = 100
