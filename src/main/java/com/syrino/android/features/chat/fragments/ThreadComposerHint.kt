/*
 * Fetches the conversation's message data, then sets the composer hint to the message-to string
 * naming viewModel.messageRecipient and marks the composer dirty.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

internal suspend fun ThreadConversationDetailFragment.refreshComposerHint() {
    val conversationModel = conversation
    conversationModel.fetchMessageData()

    // update the data in the UI
    composer.model.apply {
        setHintText(MNString.fromStringRes(R.string.chat_composer_hint_message_to, viewModel.messageRecipient))
        markDirty()
    }
}
