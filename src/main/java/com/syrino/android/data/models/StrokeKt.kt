/*
 * Treats a null stroke, a zero-width resource or an empty color as an empty stroke.
 */
@file:JvmName("StrokeKt")

package com.syrino.android.data.models

import com.syrino.android.R

fun Stroke?.isEmpty(): Boolean {
    if (this?.strokeWidthRes == R.dimen.zero) {
        return true
    }

    if (this?.strokeColor?.isEmpty == true) {
        return true
    }

    return this == null
}

fun Stroke?.isNotEmpty() = !isEmpty()
