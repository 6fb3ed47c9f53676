/*
 * History row for one conversation and its root chat; unreadCount defaults to 0.
 */
package com.syrino.android.features.lanritor.screens

data class HistoryItem(
    val conversationId: Long,
    val rootChatId: Long,
    val title: String,
    val timestamp: String,
    val unreadCount: Int = 0,
)
