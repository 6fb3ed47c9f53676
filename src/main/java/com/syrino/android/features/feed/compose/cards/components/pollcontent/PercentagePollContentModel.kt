/*
 * Carries the state a percentage poll card needs, extending PollContentModel with fields specific
 * to percentage polls.
 */
package com.syrino.android.features.feed.compose.cards.components.pollcontent

import com.syrino.android.app.models.colors.MNColor

data class PercentagePollContentModel(
    override val pollTitle: String,
    override val voteCount: Int,
    override val hasVoted: Boolean,
    override val isPublic: Boolean,
    override val backgroundColor: MNColor,
    override val contentColor: MNColor,
    override val isBackgroundLight: Boolean,
    val userVoteValue: Int? = null,
    val userAvatarUrl: String? = null,
    val communityAverage: Int = 0,
    override val onVote: ((String) -> Unit)? = null,
    override val onPublicResponsesClick: (() -> Unit)? = null
) : PollContentModel()
