/*
 * Forwards every argument unchanged to AiService.getAiChatCompletion and returns its result; when
 * called through the interface, omitted maxTokens and skipCache arrive as the interface's null
 * defaults.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.service.AiService

class GetAiChatCompletionImpl(
  private val aiService: AiService,
) : GetAiChatCompletion {
  override suspend operator fun invoke(
    systemPrompt: String,
    userInput: String,
    maxTokens: Int?,
    skipCache: Boolean?,
  ): SimpleResult<String, CommandError> {
    return aiService.getAiChatCompletion(
      systemPrompt,
      userInput,
      maxTokens,
      skipCache,
    )
  }
}
