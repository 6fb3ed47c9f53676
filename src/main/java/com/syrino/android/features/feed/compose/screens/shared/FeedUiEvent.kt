/*
 * Defines the closed set of feed interface events, each carrying only the identifiers its handler
 * needs; because the class is sealed, a `when` over it can cover every variant without an else
 * branch.
 */
package com.syrino.android.features.feed.compose.screens.shared

sealed class FeedUiEvent {
  data class NavigateToCard(val cardId: String) : FeedUiEvent()
  data class NavigateToAuthor(val authorId: Long) : FeedUiEvent()
  data class NavigateToSpace(val spaceId: Long) : FeedUiEvent()
  data class NavigateToSpaceMembers(val primarySpaceId: Long, val secondarySpaceId: Long) : FeedUiEvent()
  data class ShowCardMenu(val cardId: String) : FeedUiEvent()
  data class ShowReactionDetail(val cardId: String, val emoji: String) : FeedUiEvent()
  data class ShowEmojiPicker(val cardId: String) : FeedUiEvent()
  data class OpenImageViewer(val cardId: String, val imageId: String) : FeedUiEvent()
  data class LaunchVideo(val cardId: String) : FeedUiEvent()
  data class OpenLink(val url: String) : FeedUiEvent()
  data class ShowFilterSheet(
    val primarySpaceId: Long,
    val secondarySpaceId: Long,
    val feedInstanceKey: String,
  ) : FeedUiEvent()
  /**
   * Carries no data, so one shared instance stands for every scroll-to-top request.
   */
  data object ScrollToTop : FeedUiEvent()
  data class InviteToSpace(val spaceId: Long) : FeedUiEvent()
}
