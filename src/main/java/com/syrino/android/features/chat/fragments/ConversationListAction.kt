/*
 * Handles taps on a conversation list entry: kind 0 prepares the conversation's read state and
 * then opens the chat, and any other kind opens its more menu.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.chat.data.Conversation

class ConversationListAction(
    private val fragment: ConversationListFragment,
    private val conversation: Conversation,
    private val kind: Int,
) : () -> Unit {

//<editor-fold desc="invoke">
    override fun invoke() {
        when (kind) {
            0 -> {
                // Runs in the fragment's lifecycleScope, so the steps stop if that lifecycle is
                // destroyed first.
                fragment.lifecycleScope.launch {
                    fragment.setGoToLastReadMessage(conversation)
                    conversation.captureDividerAnchor()
                    conversation.catchUpAndMarkRead(fragment)
                    // Sent last, so the chat opens only after the read position, divider anchor
                    // and read marking have been handled.
                    fragment.navigationBus.send(NavigateToChat(conversation))
                }
            }
            else -> {
                fragment.showMoreMenu(conversation)
            }
        }
    }

//</editor-fold>

}
