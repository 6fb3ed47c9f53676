/*
 * Use case for a free-text chat completion; as an invoke operator, an instance is called like a
 * function.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

interface GetAiChatCompletion {
  suspend operator fun invoke(
    systemPrompt: String,
    userInput: String,
    maxTokens: Int? = null,
    skipCache: Boolean? = null,
  ): SimpleResult<String, CommandError>
}
