/*
 * Turns the callback-based NetworkPresenter chat calls into suspend functions. Each method fills a
 * request body, passes the main activity and two callbacks, then suspends on a CompletableDeferred
 * until the success or error callback completes it with a SimpleResult. The three methods differ
 * only in the body type and in how the response is unpacked.
 */
package com.syrino.android.features.ai.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.json.request.AiChatArrayBody
import com.syrino.android.features.ai.json.request.AiChatBooleanBody
import com.syrino.android.features.ai.json.request.AiChatTextBody
import kotlinx.coroutines.CompletableDeferred

internal class AiServiceImpl : AiService {
  override suspend fun getAiChatCompletion(
    systemPrompt: String,
    userInput: String,
    maxTokens: Int?,
    skipCache: Boolean?,
  ): SimpleResult<String, CommandError> {
    // Only the first complete call sets the value; any later call returns false and is ignored, so
    // a second callback cannot change the result.
    val deferred = CompletableDeferred<SimpleResult<String, CommandError>>()
    val mainActivity = MBApplication.getMainActivity()
    val body = AiChatTextBody().apply {
      this.systemPrompt = systemPrompt
      this.userInput = userInput
      this.maxTokens = maxTokens
      this.skipCache = skipCache
    }
    NetworkPresenter.getAiChatCompletion(
      mainActivity,
      body,
      { response -> deferred.complete(SimpleResult.success(response.text)) },
      { error -> deferred.complete(SimpleResult.failure(error)) }
    )
    // Suspends the caller until one of the two callbacks has run; null maxTokens and skipCache
    // reach the body unchanged as null.
    return deferred.await()
  }
  
  override suspend fun getAiChatCompletionItems(
    systemPrompt: String,
    userInput: String,
    itemCount: Int,
    maxTokensPerItem: Int?,
    skipCache: Boolean?,
  ): SimpleResult<List<String>, CommandError> {
    val deferred = CompletableDeferred<SimpleResult<List<String>, CommandError>>()
    val mainActivity = MBApplication.getMainActivity()
    val body = AiChatArrayBody().apply {
      // Uses setSystemPromptWithInstruction instead of assigning systemPrompt directly as the text
      // call does; the yes or no call does the same.
      setSystemPromptWithInstruction(systemPrompt)
      this.userInput = userInput
      this.itemCount = itemCount
      this.tokensPerItem = maxTokensPerItem
      this.skipCache = skipCache
    }
    // Keeps only the text of each returned item, in the order the response lists them.
    NetworkPresenter.getAiChatCompletionItems(
      mainActivity,
      body,
      { response -> deferred.complete(SimpleResult.success(response.items.map { it.text })) },
      { error -> deferred.complete(SimpleResult.failure(error)) }
    )
    return deferred.await()
  }
  
  override suspend fun getAiChatCompletionYesNo(
    systemPrompt: String,
    userInput: String,
    skipCache: Boolean?,
  ): SimpleResult<Boolean, CommandError> {
    val deferred = CompletableDeferred<SimpleResult<Boolean, CommandError>>()
    val mainActivity = MBApplication.getMainActivity()
    val body = AiChatBooleanBody().apply {
      setSystemPromptWithInstruction(systemPrompt)
      this.userInput = userInput
      this.skipCache = skipCache
    }
    // The success value is the response's response flag, passed on as it is.
    NetworkPresenter.getAiChatCompletionYesNo(
      mainActivity,
      body,
      { response -> deferred.complete(SimpleResult.success(response.response)) },
      { error -> deferred.complete(SimpleResult.failure(error)) }
    )
    return deferred.await()
  }
}
