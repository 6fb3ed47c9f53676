package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation

/**
 * The emoji picker's choice for one chat message: the fragment sets it as the member's reaction
 * on that message. [source] names the call site (0: the message menu, 1: after joining the space).
 */
class EmojiSelectionHandler(
    private val fragment: BaseConversationDetailFragment,
    private val conversation: Conversation,
    private val source: Int,
) : (String) -> Unit {

    override fun invoke(emojiAlias: String) {
        fragment.updateReaction(conversation, emojiAlias)
    }
}
