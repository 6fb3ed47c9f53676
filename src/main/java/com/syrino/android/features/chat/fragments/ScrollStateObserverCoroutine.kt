/*
 * Records the list's scroll state on the fragment each time it changes, and turns snapping on
 * whenever a scroll is in progress.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Watch the list's scroll state and record it on the fragment.
 */
internal suspend fun BaseConversationDetailFragment.observeScrollState() {
  snapshotFlow { LazyListScrollState(listState) }
    .distinctUntilChanged()
    .collect { state ->
      recordListScrollSnapshot(
        isScrolled = state.isMindingThePlace.not(),
        isAtBottom = state.isAtBottom,
        canScroll = state.canScroll,
        isScrollInProgress = state.isScrollInProgress,
      )
      // Snapping is only ever switched on here, never off.
      if (state.isScrollInProgress) {
        isSnappingEnabled = true
      }
    }
}
