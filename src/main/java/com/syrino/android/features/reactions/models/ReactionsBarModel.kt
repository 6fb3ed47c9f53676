/*
 * Holds all a reactions bar needs as one immutable value: the reactions, the user's own ones,
 * click callbacks and display flags. Every field has a default, with no-op callbacks and only the
 * add button shown.
 */
package com.syrino.android.features.reactions.models

import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData

data class ReactionsBarModel(
    val reactions: List<EmojiReactionData> = emptyList(),
    val onReactionClicked: (reaction: EmojiReactionData) -> Unit = {},
    val onReactionLongClicked: (reaction: EmojiReactionData) -> Unit = {},
    val currentUserReactions: List<CurrentUserEmojiReactionData> = emptyList(),
    val onAddReactionClicked: () -> Unit = {},
    val showEmptyPickerButton: Boolean = false,
    val showAddButton: Boolean = true,
    val showContrastText : Boolean = false
)
