/*
 * Feature-flag lookups: a missing key yields the flag's fallbackValue, or false for getOrFalse,
 * while a stored false is returned unchanged.
 */
package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag

fun Map<String, Boolean>.getOrFallback(key: FeatureFlag): Boolean = this[key.fieldName] ?: key.fallbackValue
fun Map<String, Boolean>.getOrFallback(key: TransitionalFeatureFlag): Boolean = this[key.fieldName] ?: key.fallbackValue
fun <T : Any> Map<T, Boolean>.getOrFalse(key: T): Boolean = this[key] ?: false
