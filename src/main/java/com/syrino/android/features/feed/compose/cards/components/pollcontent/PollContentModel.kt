package com.syrino.android.features.feed.compose.cards.components.pollcontent

import com.syrino.android.app.models.colors.MNColor

/**
 * Base model for poll post content.
 *
 * PollContentComponent (shared root) renders the poll content; PollFooter shows the optional
 * public responses label on the left and the vote count on the right.
 *
 * @property pollTitle The poll question prompt.
 * @property hasVoted Whether the current user has already cast a vote
 * @property isPublic Whether results are visible to all - shows the public responses label in the footer
 * @property voteCount Total number of votes, shown right-aligned in footer
 * @property backgroundColor Card background color
 * @property contentColor Color for text and UI elements rendered on top of backgroundColor
 * @property isBackgroundLight Whether backgroundColor is light
 * @property onVote Called with the voted option's ID when the user casts a vote
 * @property onPublicResponsesClick Called when user taps the public responses label.
 */
sealed class PollContentModel {
  abstract val pollTitle: String
  /**
   * For percentage and hot/cold polls, false makes PollContentComponent track whether a gesture
   * leaves its bounds; once true, no tracking runs.
   */
  abstract val hasVoted: Boolean
  abstract val isPublic: Boolean
  abstract val voteCount: Int
  abstract val backgroundColor: MNColor
  abstract val contentColor: MNColor
  abstract val isBackgroundLight: Boolean
  /**
   * The argument is an option ID, as in PollOptionModel.id.
   */
  abstract val onVote: ((String) -> Unit)?
  abstract val onPublicResponsesClick: (() -> Unit)?
}
