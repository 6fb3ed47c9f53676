package com.syrino.android.features.reactions.data

import com.google.gson.annotations.SerializedName

/**
 * Gson serializes this as an object with a single "emoji" key, the base emoji to remove.
 */
data class DeleteReactionBody(
    @SerializedName("emoji") var emoji: String = ""
)
