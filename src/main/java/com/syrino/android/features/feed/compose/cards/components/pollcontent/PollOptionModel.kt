package com.syrino.android.features.feed.compose.cards.components.pollcontent

/**
 * Model for a single poll option.
 *
 * @property id Unique identifier for this option
 * @property text Display label for this option
 * @property voteCount Number of votes for this option
 * @property percentage Share of votes for this option, in percent
 * @property answererAvatarUrls Avatar URLs of the users who chose this option
 */
data class PollOptionModel(
  val id: String,
  val text: String,
  val voteCount: Int,
  val percentage: Int,
  val answererAvatarUrls: List<String> = emptyList()
)
