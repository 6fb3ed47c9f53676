/*
 * Declares three suspend calls for AI chat completions (free text, a list of a given number of
 * strings, and a yes or no answer), each returning either the value or a CommandError.
 */
package com.syrino.android.features.ai.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

interface AiService {
  suspend fun getAiChatCompletion(
    systemPrompt: String,
    userInput: String,
    maxTokens: Int? = null,
    skipCache: Boolean? = null,
  ): SimpleResult<String, CommandError>
  suspend fun getAiChatCompletionItems(
    systemPrompt: String,
    userInput: String,
    itemCount: Int,
    maxTokensPerItem: Int? = null,
    skipCache: Boolean? = null,
  ): SimpleResult<List<String>, CommandError>
  suspend fun getAiChatCompletionYesNo(
    systemPrompt: String,
    userInput: String,
    skipCache: Boolean? = null,
  ): SimpleResult<Boolean, CommandError>
}
