package com.syrino.android.extensions

/** Half of the value, rounded down (as integer division does). */
fun Int.half() = this / 2
