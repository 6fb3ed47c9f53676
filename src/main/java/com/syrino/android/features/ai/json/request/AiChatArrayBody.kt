/*
 * Gson request body for an AI chat that asks for a numbered list; itemCount defaults to 1 and the
 * nullable fields start null.
 */
package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName

class AiChatArrayBody
{
    companion object
    {
        const val AI_ARRAY_INSTRUCTION = "All sentences should be in a single numbered list."
    }

    @SerializedName("system_prompt") var systemPrompt: String = ""
    @SerializedName("user_input") var userInput: String = ""
    @SerializedName("item_count") var itemCount: Int = 1
    @SerializedName("tokens_per_item") var tokensPerItem: Int? = null
    @SerializedName("skip_cache") var skipCache: Boolean? = null

    // Replaces systemPrompt with prompt plus a space and the instruction; it starts from prompt
    // each time, so repeated calls never stack instructions.
    fun setSystemPromptWithInstruction(prompt: String)
    {
        systemPrompt = prompt + " $AI_ARRAY_INSTRUCTION"
    }
}
