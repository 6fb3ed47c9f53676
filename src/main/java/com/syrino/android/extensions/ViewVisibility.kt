package com.syrino.android.extensions

/** Immutable class for keeping track of a view's visibility in pixels */
data class ViewVisibility(
    val totalWidth: Int,
    val totalHeight: Int,
    val widthPercent: Float,
    val heightPercent: Float,
    val widthShown: Int,
    val heightShown: Int
)
