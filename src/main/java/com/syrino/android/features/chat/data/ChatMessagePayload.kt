/*
 * Pairs a chat message with a flag marking whether it is new.
 */
package com.syrino.android.features.chat.data

import com.syrino.android.data.json.chat.ChatMessageData

data class ChatMessagePayload(
    val isNewMessage: Boolean,
    val message: ChatMessageData
)
