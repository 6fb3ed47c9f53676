package com.syrino.android.features.leaderboard.models

import com.syrino.android.data.json.leaderboard.AggregationPeriod

/**
 * UI state for leaderboard screen
 */
data class LeaderboardState(
    val giftLeaderboards: List<GiftLeaderboard> = emptyList(),
    val currentPage: Int = 0,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val highlightUserId: Long? = null,
    val aggregationPeriod: AggregationPeriod = AggregationPeriod.ALL_TIME,
    val scrollToUserId: Long? = null,
)
