package com.syrino.android.features.leaderboard.models

/**
 * UI state for the top recognizers leaderboard screen
 */
data class TopRecognizersState(
    val entries: List<LeaderboardEntry> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val highlightUserId: Long? = null
)
