/*
 * Immutable state for a poll card where the user's vote is a number rather than a chosen option.
 * It combines the fields shared through PollContentModel with the user's value, avatar and a vote
 * distribution.
 */
package com.syrino.android.features.feed.compose.cards.components.pollcontent

import com.syrino.android.app.models.colors.MNColor

/**
 * As a data class, its equality and copy() cover every constructor field, including the callback
 * lambdas. The distribution defaults to an empty list, and the user fields default to null.
 */
data class HotColdPollContentModel(
    override val pollTitle: String,
    override val voteCount: Int,
    override val hasVoted: Boolean,
    override val isPublic: Boolean,
    override val backgroundColor: MNColor,
    override val contentColor: MNColor,
    override val isBackgroundLight: Boolean,
    val userVoteValue: Int? = null,
    val userAvatarUrl: String? = null,
    val voteDistribution: List<VoteDistributionPoint> = emptyList(),
    override val onVote: ((String) -> Unit)? = null,
    override val onPublicResponsesClick: (() -> Unit)? = null
) : PollContentModel()
