package com.syrino.android.features.feed.compose.screens.shared

/**
 * State model for the Feed UI.
 */
data class FeedUiState(
    val cards: List<FeedItemUiModel> = emptyList(),
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isEmpty: Boolean = false,
    val loadFailed: Boolean = false
)
