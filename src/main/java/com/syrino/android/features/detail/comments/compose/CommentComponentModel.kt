/*
 * Bundles a comment with the current user's reactions, an optional milestone emoji and network
 * role, and the callbacks a comment row fires for reacting, reaction taps and long presses,
 * replying, options, attribution or a tap on the row itself. Every callback defaults to a no-op
 * and the reaction list to empty, so callers set only what they handle.
 */
package com.syrino.android.features.detail.comments.compose

import com.syrino.android.data.constants.UserRole
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData

data class CommentComponentModel(
    val comment: Comment,
    val currentUserReactions: List<CurrentUserEmojiReactionData> = emptyList(),
    val onReactClicked: () -> Unit = {},
    val onReactionClicked: (EmojiReactionData) -> Unit = {},
    val onReactionLongClicked: (EmojiReactionData) -> Unit = {},
    val onReplyIconClicked: () -> Unit = {},
    val onReplyClicked: () -> Unit = {},
    val onClick: () -> Unit = {},
    val onOptionsClicked: () -> Unit = {},
    val onAttributionClicked: () -> Unit = {},
    val milestoneEmoji: String? = null,
    val networkRole: UserRole? = null,
)
