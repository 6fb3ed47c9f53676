/*
 * Backs the member feed screen for one person. The secondary constructor builds a FeedInstance
 * from MemberFeedQuery for personId, the base class drives loading, and the first page is
 * requested as soon as the object is constructed. The screen state is the base FeedUiState itself,
 * so both mapping hooks pass it through unchanged.
 */
package com.syrino.android.features.feed.compose.screens.memberfeed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.features.feed.compose.screens.shared.BaseComposeFeedViewModel
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.MemberFeedQuery

/**
 * ViewModel for the Compose member feed screen.
 */
class ComposeMemberFeedViewModel(
    personId: Long,
    feedInstance: FeedInstance
) : BaseComposeFeedViewModel<ComposeMemberFeedViewModel, FeedUiState>(
    feedInstance,
    FeedUiState()
) {
    override val feedContext = 2

    override fun feedStateOf(state: FeedUiState): FeedUiState = state

    /**
     * Returns core and ignores current, so no state outside the base survives a reduction.
     */
    override fun reduceFeedState(
        current: FeedUiState,
        core: FeedUiState
    ): FeedUiState = core

    constructor(personId: Long) : this(
        personId,
        Feed.getOrCreateFeedInstance(MemberFeedQuery.create(personId))
    )

    /**
     * This runs after the base constructor and after feedContext above is initialized, so
     * loadInitialPage sees that value.
     */
    init {
        loadInitialPage()
    }

    class Factory(
        private val personId: Long
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is never checked; the factory builds this ViewModel whatever class is
         * requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ComposeMemberFeedViewModel(personId) as T
        }
    }
}
