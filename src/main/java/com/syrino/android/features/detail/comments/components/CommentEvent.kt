package com.syrino.android.features.detail.comments.components

import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData

/**
 * Events on the app event bus that concern comment views.
 */
sealed class CommentEvent
{
    /** A comment's reactions changed: its id, the new totals and the current user's own reactions. */
    data class UpdateReactions(
        val commentId: Long,
        val reactions: List<EmojiReactionData>,
        val currentUserReactions: List<CurrentUserEmojiReactionData>
    ) : CommentEvent()
}
