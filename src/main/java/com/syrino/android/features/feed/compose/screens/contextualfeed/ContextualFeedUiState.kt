package com.syrino.android.features.feed.compose.screens.contextualfeed

import com.syrino.android.features.feed.compose.screens.shared.FeedItemUiModel

/**
 * UI state for the Contextual Space Feed screen.
 *
 * Cards plus standard loading/empty/error flags, with the filter + new-activity-badge state
 * that the contextual feed adds on top.
 */
data class ContextualFeedUiState(
    val cards: List<FeedItemUiModel> = emptyList(),
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isEmpty: Boolean = false,
    val loadFailed: Boolean = false,
    /** Label describing the current filter. */
    val filterLabel: String = "",
    /** Number of active filters+sort. */
    val filterCount: Int = 0,
    /** Whether the primary space is a network. */
    val isNetworkSpace: Boolean = false,
    /** Floating badge to show (or [FloatingBadge.None]). */
    val floatingBadge: FloatingBadge = FloatingBadge.None,
    val emptyStateType: EmptyStateType = EmptyStateType.Default,
    val showFilterIcon: Boolean = false,
    val showInviteIcon: Boolean = false,
)
