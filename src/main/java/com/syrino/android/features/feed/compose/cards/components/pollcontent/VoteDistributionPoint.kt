package com.syrino.android.features.feed.compose.cards.components.pollcontent

/**
 * A single data point of vote distribution.
 *
 * @property value Scale value
 * @property count Number of votes at this value
 */
data class VoteDistributionPoint(
  val value: Int,
  val count: Int
)
