package com.syrino.android.extensions

import android.content.Intent
import android.os.Bundle
import com.syrino.android.data.constants.IntentKey

/** "{key=value, ...}" of every entry, for logging. */
fun Bundle?.toDebugString(): String {
    this ?: return "null"
    @Suppress("DEPRECATION")
    return keySet().joinToString(", ", "{", "}") { "$it=${get(it)}" }
}

fun Intent?.toDebugString(): String = IntentUtil.toDebugString(this)

/** Puts the space id under IntentKey.SPACE_ID and returns this bundle. */
fun Bundle.withSpaceId(spaceId: Long): Bundle {
    putLong(IntentKey.SPACE_ID, spaceId)
    return this
}

fun Bundle?.hasSpaceId(spaceId: Long): Boolean = this != null && containsKey(IntentKey.SPACE_ID) && getLong(IntentKey.SPACE_ID) == spaceId

fun Intent?.hasSpaceId(spaceId: Long): Boolean = this?.extras.hasSpaceId(spaceId)
