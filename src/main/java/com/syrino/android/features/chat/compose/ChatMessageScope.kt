package com.syrino.android.features.chat.compose

import com.syrino.android.features.chat.compose.models.ChatMessageModel

/**
 * Receiver of a chat message's composable parts: the message being drawn.
 */
interface ChatMessageScope {
    val model: ChatMessageModel
}
