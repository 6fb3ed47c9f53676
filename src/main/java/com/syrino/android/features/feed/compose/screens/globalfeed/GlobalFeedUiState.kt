package com.syrino.android.features.feed.compose.screens.globalfeed

import androidx.compose.runtime.Immutable
import com.syrino.android.features.feed.compose.screens.shared.FeedItemUiModel
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState

/**
 * Immutable UI state for [ComposeGlobalFeedViewModel].
 *
 * Holds the [FeedUiState] fields plus fields specific to the global feed:
 * filter label/count for the options menu, invite and Go Live availability
 * flags, and FAB visibility.
 */
@Immutable
data class GlobalFeedUiState(
    val cards: List<FeedItemUiModel> = emptyList(),
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isEmpty: Boolean = false,
    val loadFailed: Boolean = false,
    val activeFilterCount: Int = 0,
    val filterLabel: String = "",
    val canInvite: Boolean = false,
    val canGoLive: Boolean = false,
    val isFabVisible: Boolean = false,
) {
    /**
     * Drops the global-only fields. reduceFeedState copies the shared fields back onto the current
     * state, so those fields survive the round trip.
     */
    fun toFeedUiState(): FeedUiState =
        FeedUiState(cards, isLoading, isRefreshing, isLoadingMore, isEmpty, loadFailed)
}
