/*
 * Immutable state for a multiple-choice poll card. It pairs the fields shared through
 * PollContentModel with its list of options and the id of the user's chosen option.
 */
package com.syrino.android.features.feed.compose.cards.components.pollcontent

import com.syrino.android.app.models.colors.MNColor

/**
 * options has no default and must always be supplied. userChoiceId, the avatar URL and both
 * callbacks default to null, and onVote takes a String, matching the hot-cold model.
 */
data class MultipleChoicePollContentModel(
    override val pollTitle: String,
    override val voteCount: Int,
    override val hasVoted: Boolean,
    override val isPublic: Boolean,
    override val backgroundColor: MNColor,
    override val contentColor: MNColor,
    override val isBackgroundLight: Boolean,
    val options: List<PollOptionModel>,
    val userChoiceId: String? = null,
    val userAvatarUrl: String? = null,
    override val onVote: ((String) -> Unit)? = null,
    override val onPublicResponsesClick: (() -> Unit)? = null
) : PollContentModel()
