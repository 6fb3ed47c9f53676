/*
 * Holds the data for an empty chat view; the recipient id may be null.
 */
package com.syrino.android.features.chat.compose.models

data class ChatEmptyStateModel (
    val recipientId: Long?,
    val conversationTitle: String,
    val isSingleUserConversation: Boolean
)
