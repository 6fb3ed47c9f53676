package com.syrino.android.features.feed.compose.screens.contextualfeed

/**
 * Which empty-state text the contextual feed shows: the plain one, the one for a segment, or the
 * one for a feed narrowed by filters.
 */
sealed interface EmptyStateType {
    data object Default : EmptyStateType
    data object Segment : EmptyStateType
    data object FilterActive : EmptyStateType
}
