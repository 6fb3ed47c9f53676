/*
 * Pinned-feed view model that hands a FeedInstance to BaseComposeFeedViewModel, starting from an
 * empty FeedUiState. Its screen state and core state are the same type, so both mappings to the
 * base are identity. The first page starts loading during construction. Callers normally use the
 * Factory, which goes through the two-argument constructor to find the instance in Feed.
 */
package com.syrino.android.features.feed.compose.screens.pinnedfeed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.feed.compose.screens.shared.BaseComposeFeedViewModel
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.PinnedFeedQuery

class ComposePinnedFeedViewModel(
    spaceId: Long,
    pinType: String,
    feedInstance: FeedInstance,
) : BaseComposeFeedViewModel<ComposePinnedFeedViewModel, FeedUiState>(
    feedInstance = feedInstance,
    initialState = FeedUiState(),
) {

    override val feedContext: Int = 4

    /**
     * The screen state is the core feed state itself.
     */
    override fun feedStateOf(state: FeedUiState): FeedUiState = state

    /**
     * Ignores current and returns core unchanged.
     */
    override fun reduceFeedState(current: FeedUiState, core: FeedUiState): FeedUiState = core

    init {
        // Runs after the base constructor has stored feedInstance and initialState, so the load
        // has both available.
        loadInitialPage()
    }

    /**
     * Resolves its own `PinnedFeedQuery` and the backing feed instance
     * from the global [Feed] singleton.
     */
    constructor(spaceId: Long, pinType: String) : this(
        spaceId = spaceId,
        pinType = pinType,
        feedInstance = Feed.getOrCreateFeedInstance(PinnedFeedQuery.create(spaceId, pinType)),
    )

    /**
     * Needed because the view model takes constructor arguments; modelClass is not checked, so the
     * factory always builds this type.
     */
    class Factory(
        private val spaceId: Long,
        private val pinType: String,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ComposePinnedFeedViewModel(spaceId, pinType) as T
        }
    }
}
