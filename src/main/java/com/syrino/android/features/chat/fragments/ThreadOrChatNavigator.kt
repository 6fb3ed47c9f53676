/*
 * Like loadConversation, shows local conversations (id -1 or below) as a thread with older-page
 * loading off. Other conversations go to navigateToChat by id, and true is passed in both
 * branches.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation

internal suspend fun BaseConversationDetailFragment.navigateToThreadOrChat(conversation: Conversation) {
    if (conversation.id <= -1) {
        conversation.previousPageLoadStrategy.hasMore = false
        ThreadConversationDetailFragment.show(conversation, true)
    } else {
        navigateToChat(conversation.id, true)
    }
}
