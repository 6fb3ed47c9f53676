package com.syrino.android.features.leaderboard.models

/**
 * Leaderboard for a specific gift type
 */
data class GiftLeaderboard(
    val giftId: Long,
    val giftName: String,
    val giftIconUrl: String,
    val entries: List<LeaderboardEntry>,
    val nextRefreshAt: String? = null
)
