package com.syrino.android.app.component.indicators

/**
 * How an activity indicator shows: a plain dot, or the count in a regular or a compact pill.
 */
sealed interface ActivityIndicatorType {
    data object Dot : ActivityIndicatorType
    data object Number : ActivityIndicatorType
    data object NumberCompact : ActivityIndicatorType
}
