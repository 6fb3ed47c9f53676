/*
 * Double helpers for a near-zero check within 0.0001 and for formatting to a chosen number of
 * optional decimal places.
 */
package com.syrino.android.extensions

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.math.abs

fun Double.isApproxZero(): Boolean {
    return abs(this) < 0.0001
}

fun Double.toString(decimalPlaces: Int = 2): String {
    val decimalFormat = DecimalFormat("#.${"#".repeat(decimalPlaces)}")
    // CEILING rounds toward positive infinity, so with two places 1.231 gives "1.24" and -1.239
    // gives "-1.23".
    decimalFormat.roundingMode = RoundingMode.CEILING

    return decimalFormat.format(this).toString()
}
