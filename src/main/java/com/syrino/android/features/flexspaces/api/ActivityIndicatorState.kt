/*
 * Three indicator kinds exist: a generic one, a numeric count, and live.
 */
package com.syrino.android.features.flexspaces.api

sealed class ActivityIndicatorState {
    object Generic : ActivityIndicatorState()
    data class Count(val count: Int) : ActivityIndicatorState()
    object Live : ActivityIndicatorState()
}
