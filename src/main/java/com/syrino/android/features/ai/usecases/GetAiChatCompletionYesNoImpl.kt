/*
 * Delegates to AiService.getAiChatCompletionYesNo with the same arguments and adds no checks or
 * mapping, so a failure from the service comes back as the same CommandError.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.service.AiService

class GetAiChatCompletionYesNoImpl(
  private val aiService: AiService,
) : GetAiChatCompletionYesNo {
  override suspend operator fun invoke(
    systemPrompt: String,
    userInput: String,
    skipCache: Boolean?,
  ): SimpleResult<Boolean, CommandError> {
    return aiService.getAiChatCompletionYesNo(
      systemPrompt,
      userInput,
      skipCache,
    )
  }
}
