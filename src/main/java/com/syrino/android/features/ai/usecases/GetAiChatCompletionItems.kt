/*
 * Use case asking one chat completion for itemCount strings, with an optional token limit per item
 * and a cache skip.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

interface GetAiChatCompletionItems {
  suspend operator fun invoke(
    systemPrompt: String,
    userInput: String,
    itemCount: Int,
    maxTokensPerItem: Int? = null,
    skipCache: Boolean? = null,
  ): SimpleResult<List<String>, CommandError>
}
