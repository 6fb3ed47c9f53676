package com.syrino.android.features.chat.compose.models

import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCase

/**
 * Use case and callbacks to fetch a conversation starter.
 *
 * @property recipientId Optional id of the message recipient.
 *
 * @property conversationStartersUseCase Use case to fetch a conversation starter.
 * @property onConversationStarterFetched Callback for the response of
 * the [conversationStartersUseCase].
 * @property onConversationStarterFetchError Callback for the error response of
 * the [conversationStartersUseCase].
 */
data class ChatConversationStarterModel(
  val recipientId: Long?,
  val conversationStartersUseCase: GetConversationStarterUseCase,
  val onConversationStarterFetched: (String) -> Unit,
  val onConversationStarterFetchError: (CommandError) -> Unit
)
{
  companion object
  {
    /** Test tag of the conversation starter button. */
    const val TEST_AI_STARTER_TAG = "ai_conversation_starter_button"
  }
}
