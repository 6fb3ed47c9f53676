package com.syrino.android.features.feed.compose.screens.shared

import com.syrino.android.features.feed.compose.cards.components.coursework.QuizAction
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions

/**
 * Bundles every interaction callback a feed card can trigger.
 *
 * The video, mark-complete and quiz callbacks default to no-op, and the small post card
 * actions default to a fresh [SmallPostCardsActions].
 */
class FeedCardActions(
  val onCardClick: (feedId: String) -> Unit,
  val onCardLongClick: (feedId: String) -> Unit,
  val onActivityClick: (feedId: String) -> Unit,
  val onAuthorClick: (authorId: Long) -> Unit,
  val onSpaceClick: (spaceId: Long) -> Unit,
  val onReactClick: (feedId: String) -> Unit,
  val onCommentClick: (feedId: String) -> Unit,
  val onBookmarkClick: (feedId: String) -> Unit,
  val onReactionClick: (feedId: String, reaction: String) -> Unit,
  val onReactionLongClick: (feedId: String, reaction: String) -> Unit,
  val onImageClick: (feedId: String, mediaId: String) -> Unit,
  val onLinkClick: (url: String) -> Unit,
  val onVideoClick: (feedId: String) -> Unit = { },
  val onVideoAttachmentClick: (feedId: String) -> Unit = { },
  val onMarkComplete: (cardId: String) -> Unit = { },
  val onQuizAction: (cardId: String, action: QuizAction) -> Unit = { _, _ -> },
  val smallPostCards: SmallPostCardsActions = SmallPostCardsActions(),
)
