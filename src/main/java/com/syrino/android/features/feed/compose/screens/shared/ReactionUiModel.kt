package com.syrino.android.features.feed.compose.screens.shared

/**
 * Reaction summary.
 */
data class ReactionUiModel(
    val baseEmoji: String,
    val emojis: Map<String, Int>,
    val count: Int,
    val isReactedByCurrentUser: Boolean
)
