package com.syrino.android.features.reactions.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The current user's reactions in one chat, keyed by message id.
 */
data class CurrentUserReactionsResponse(
    @SerializedName("items") val items: Map<Long, List<CurrentUserEmojiReactionData>> = emptyMap(),
) : JsonData() {
    override fun isEmpty() = items.isEmpty()
}
