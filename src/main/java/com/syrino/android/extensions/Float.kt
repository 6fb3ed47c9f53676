/*
 * Float comparisons that treat values within 0.0001 as equal. between combines higherThan and
 * lowerThan, and an exclusive bound rejects values approximately equal to it.
 */
package com.syrino.android.extensions

import kotlin.math.abs

fun Float.between(
    low: Float,
    high: Float,
    lowInclusive: Boolean = true,
    highInclusive: Boolean = true
): Boolean {
    // Reversed bounds are swapped, so 5f.between(10f, 0f) checks the range 0 to 10.
    if (low > high) {
        return between(high, low, lowInclusive, highInclusive)
    }

    return this.higherThan(low, !lowInclusive)
        && this.lowerThan(high, !highInclusive)
}

/**
 * In strict mode, values within 0.0001 of number fail, so 1.00005f.higherThan(1f, true) is false.
 */
fun Float.higherThan(
    number: Float,
    strict: Boolean = false
) = this >= number && (!strict || !isApproxEqual(number))

fun Float.lowerThan(
    number: Float,
    strict: Boolean = false
) = this <= number && (!strict || !isApproxEqual(number))

fun Float.half() = this / 2f

fun Float.isApproxEqual(number: Float) = abs(this - number) < 0.0001f

fun Float.isApproxOne() = isApproxEqual(1f)

fun Float.isApproxZero() = isApproxEqual(0f)
