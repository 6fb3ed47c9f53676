/*
 * Model for one conversation list row, holding a conversation that is empty by default and an
 * indicator size that defaults to 20dp.
 */
package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.features.chat.data.Conversation

data class ConversationListItemModel(
  val conversation: Conversation = Conversation.empty(),
  val indicatorSize: Dp = 20.dp
)
