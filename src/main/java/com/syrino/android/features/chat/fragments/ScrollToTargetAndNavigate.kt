/*
 * Takes the conversation as its argument and drives a fixed sequence of fragment updates for it,
 * in the order written.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ScrollToMessageTarget
import kotlinx.coroutines.launch

/**
 * Scrolls the given conversation to the bottom, requests the target message,
 * opens the chat and shows the floating badge.
 */
internal class ScrollToTargetAndNavigate(
    private val fragment: BaseConversationDetailFragment,
    private val busy: BusyStateCollector,
    private val target: ScrollToMessageTarget
) : suspend (Conversation) -> Unit {
    override suspend fun invoke(conversation: Conversation) {
        // Launched in lifecycleScope and not awaited, so the bottom scroll is cancelled with the
        // lifecycle and the following steps do not wait for it.
        fragment.lifecycleScope.launch(block = ScrollToBottomLambda(conversation, fragment))
        busy(false)
        conversation.requestScrollToMessage(target.messageId, target.replyToId)
        fragment.navigateToChat(
            conversation.id,
            fragment.inputFocusedLazy.value
        )
        // The badge title is set before the badge is shown, so the badge appears with this title.
        fragment.setFloatingBadgeTitle(com.syrino.android.R.string.instruction_flat_jump_to_conversation)
        fragment.setShouldShowFloatingBadge(true)
    }
}
