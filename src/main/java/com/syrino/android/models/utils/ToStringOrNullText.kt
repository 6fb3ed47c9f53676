package com.syrino.android.models.utils

/** The object's text, or "null" for a missing object (for log lines). */
fun Any?.toStringOrNullText(): String = this?.toString() ?: "null"
