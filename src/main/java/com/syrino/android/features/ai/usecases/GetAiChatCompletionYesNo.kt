/*
 * Use case for a chat completion answered as a Boolean, or a CommandError on failure.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

interface GetAiChatCompletionYesNo {
  suspend operator fun invoke(
    systemPrompt: String,
    userInput: String,
    skipCache: Boolean? = null,
  ): SimpleResult<Boolean, CommandError>
}
