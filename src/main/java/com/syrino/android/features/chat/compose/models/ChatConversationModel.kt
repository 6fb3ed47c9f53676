package com.syrino.android.features.chat.compose.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.gamification.data.GamificationMilestoneData
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData

/**
 * @property emptyStateComponent Empty Conversation state
 * @property reachableMilestonesList List of reachable Milestones
 */
data class ChatConversationModel(
  val conversation: Conversation,
  val emptyStateComponent: @Composable (Modifier) -> Unit = {},
  val reachableMilestonesList: List<GamificationMilestoneData> = emptyList(),
  val isEmojiReactionsEnabled: Boolean = false,
  val currentUserReactions: Map<Long, List<CurrentUserEmojiReactionData>> = mapOf(),
  val lastReadMessageId: Long? = null
)
