package com.syrino.android.features.feed.compose.cards.components.articlebody

/**
 * Bounds of an iframe, given by its left, top, right and bottom edges.
 */
data class IframeRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
)
