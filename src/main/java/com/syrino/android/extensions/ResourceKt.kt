/*
 * Maps an optional resource id to its resource name, using a fallback for null, zero or unknown
 * ids, and counts an id as valid when that name is non-blank.
 */
package com.syrino.android.extensions

import android.content.Context
import android.content.res.Resources

import com.syrino.android.contexts.MBApplication

/**
 * Android never assigns 0 to a real resource, so 0 marks a missing id.
 */
internal const val INVALID_RESOURCE_ID = 0
internal const val INVALID_VALUE = Integer.MIN_VALUE

@Deprecated(
    message = "Use getResourceId(context: Context) instead.",
    replaceWith = ReplaceWith("getResourceId(context)")
)
/**
 * These deprecated forms use the application context instead of a context passed in.
 */
fun Int?.getResourceId(fallback: String = String.empty()): String = this.getResourceId(MBApplication.getContext(), fallback)

@Deprecated(
    message = "Use isValidResourceId(context: Context) instead.",
    replaceWith = ReplaceWith("isValidResourceId(context)")
)
fun Int?.isValidResourceId() = this.isValidResourceId(MBApplication.getContext())

fun Int?.getResourceId(context: Context, fallback: String = String.empty()): String {
    return when {
        this == null || this == INVALID_RESOURCE_ID -> fallback
        else -> {
            try {
                context.resources.getResourceName(this)
            } catch (e: Resources.NotFoundException) {
                fallback
            }
        }
    }
}

fun Int?.isValidResourceId(context: Context) = getResourceId(context).isNotBlank()
