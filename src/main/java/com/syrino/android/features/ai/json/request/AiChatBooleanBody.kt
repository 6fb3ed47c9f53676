/*
 * Gson request body for an AI chat that should answer Yes or No; setSystemPromptWithInstruction
 * replaces systemPrompt with the given prompt, a space and that instruction.
 */
package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName

class AiChatBooleanBody
{
    companion object
    {
        const val AI_BOOLEAN_INSTRUCTION = "You will answer with 'Yes' or 'No'."
    }

    @SerializedName("system_prompt") var systemPrompt: String = ""
    @SerializedName("user_input") var userInput: String = ""
    @SerializedName("skip_cache") var skipCache: Boolean? = null

    fun setSystemPromptWithInstruction(prompt: String)
    {
        systemPrompt = prompt + " $AI_BOOLEAN_INSTRUCTION"
    }
}
