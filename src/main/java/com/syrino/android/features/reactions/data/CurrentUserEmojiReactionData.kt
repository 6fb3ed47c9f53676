package com.syrino.android.features.reactions.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.JsonData

/**
 * One reaction of the current user: the base emoji and the emoji (with skin tone) they picked,
 * on the target named by targetableId and targetableType.
 */
data class CurrentUserEmojiReactionData(
    @SerializedName("base_emoji") val baseEmoji: String = "",
    @SerializedName("emoji") val emoji: String = baseEmoji,
) : JsonData() {
    @SerializedName("targetable_id")
    var targetableId: Long = DEFAULT_LONG

    @SerializedName("targetable_type")
    var targetableType: TargetableType? = null

    override fun isEmpty() = baseEmoji.isBlank()
}
