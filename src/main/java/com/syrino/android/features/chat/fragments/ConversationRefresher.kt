/*
 * Refreshes the current conversation by its id and passes the result to onFoundConversation.
 * Errors are ignored.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversations

internal suspend fun BaseConversationDetailFragment.refreshConversation() {
    Conversations.refresh(
        this,
        conversation.id,
        { onFoundConversation(it) },
        {}
    )
}
