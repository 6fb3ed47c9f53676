package com.syrino.android.models.constants

import kotlin.math.roundToInt

/**
 * Progress values as whole percentages; UNINITIALIZED marks progress not yet known.
 */
enum class Progress(val value: Int)
{
    UNINITIALIZED(-1);

    companion object
    {
        /** [current] of [outOf] steps as a percentage from 0 to 100 (0 when there are no steps). */
        @JvmStatic
        fun calculateProgressPercentage(current: Int, outOf: Int): Int =
            if (outOf <= 0) 0 else ((current.toFloat() / outOf) * 100).roundToInt().coerceIn(0, 100)
    }
}
