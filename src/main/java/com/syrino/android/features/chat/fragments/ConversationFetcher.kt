/*
 * Gets a conversation by id, fetching it if needed, and hands the result to onFoundConversation.
 * Errors are ignored.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversations

private suspend fun BaseConversationDetailFragment.fetchConversation(conversationId: Long) {
    Conversations.getOrFetch(
        this,
        conversationId,
        onSuccess = { onFoundConversation(it, false) },
        onError = {}
    )
}
