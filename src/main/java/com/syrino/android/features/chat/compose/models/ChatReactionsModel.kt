/*
 * Bundles a chat item's reactions and the current user's own reactions with the callbacks for
 * tapping, long-pressing and adding one; every field defaults to empty or a no-op.
 */
package com.syrino.android.features.chat.compose.models

import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData

data class ChatReactionsModel(
    val reactions: List<EmojiReactionData> = listOf(),
    val onReactionClicked: (EmojiReactionData) -> Unit = {},
    val onReactionLongClicked: (EmojiReactionData) -> Unit = {},
    val currentUserReactions: List<CurrentUserEmojiReactionData> = listOf(),
    val onAddReactionClicked: () -> Unit = {}
)
