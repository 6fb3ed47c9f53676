/*
 * Gson-mapped summary of one emoji reaction: its base emoji, per-emoji counts and a total count.
 */
package com.syrino.android.features.reactions.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

data class EmojiReactionData(
    @SerializedName("base_emoji") val baseEmoji: String = "",
    @SerializedName("emojis") val emojis: Map<String, Int> = emptyMap(),
    @SerializedName("count") val count: Int = -1,
) : JsonData() {
    /**
     * The default count of -1 makes a payload without a count read as empty, just like a blank
     * base emoji.
     */
    override fun isEmpty() = baseEmoji.isBlank() || count <= 0
}
