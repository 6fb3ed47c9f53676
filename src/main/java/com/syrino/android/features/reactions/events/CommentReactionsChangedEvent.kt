/*
 * Carries the updated reaction list for one comment, identified by its id.
 */
package com.syrino.android.features.reactions.events

import com.syrino.android.app.events.Event
import com.syrino.android.features.reactions.data.EmojiReactionData

data class CommentReactionsChangedEvent(
    val commentId: Long,
    val reactions: List<EmojiReactionData>,
) : Event
