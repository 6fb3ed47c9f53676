/*
 * Passes all five arguments straight to AiService.getAiChatCompletionItems and returns its
 * SimpleResult as is. Overrides take their defaults from the interface, so callers may omit
 * maxTokensPerItem and skipCache, which then arrive as null.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.service.AiService

class GetAiChatCompletionItemsImpl(
  private val aiService: AiService,
) : GetAiChatCompletionItems {
  override suspend operator fun invoke(
    systemPrompt: String,
    userInput: String,
    itemCount: Int,
    maxTokensPerItem: Int?,
    skipCache: Boolean?,
  ): SimpleResult<List<String>, CommandError> {
    return aiService.getAiChatCompletionItems(
      systemPrompt,
      userInput,
      itemCount,
      maxTokensPerItem,
      skipCache,
    )
  }
}
