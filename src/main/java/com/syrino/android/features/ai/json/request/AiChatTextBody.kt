/*
 * Gson request body for a plain-text AI chat, with no appended instruction and an optional
 * maxTokens limit.
 */
package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName

class AiChatTextBody
{
    @SerializedName("system_prompt") var systemPrompt: String = ""
    @SerializedName("user_input") var userInput: String = ""
    @SerializedName("skip_cache") var skipCache: Boolean? = null
    @SerializedName("max_tokens") var maxTokens: Int? = null
}
