/*
 * Drives the saved-posts screen by handing a feed built from SavedPostQuery to the shared Compose
 * feed base, with FeedUiState as the whole screen state. Both constructors end in the primary one,
 * whose init block starts the first page load.
 */
package com.syrino.android.features.feed.compose.screens.savedposts

import com.syrino.android.features.feed.compose.screens.shared.BaseComposeFeedViewModel
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SavedPostQuery

/**
 * View model for the Saved Posts screen, backed by a [SavedPostQuery] feed. Loads the first page
 * on creation.
 */
class ComposeSavedPostsViewModel(feedInstance: FeedInstance) :
  BaseComposeFeedViewModel<ComposeSavedPostsViewModel, FeedUiState>(
    feedInstance = feedInstance,
    initialState = FeedUiState()
  ) {

  override val feedContext: Int = 5

  init {
    loadInitialPage()
  }

  /**
   * Identity, because the screen state already is the feed state.
   */
  override fun feedStateOf(state: FeedUiState): FeedUiState = state

  /**
   * Returns core and drops current, since there is no screen-only state beyond FeedUiState to
   * carry over.
   */
  override fun reduceFeedState(
    current: FeedUiState,
    core: FeedUiState
  ): FeedUiState = core

  constructor() : this(
    Feed.getOrCreateFeedInstance(SavedPostQuery.create())
  )
}
