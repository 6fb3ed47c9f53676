package com.syrino.android.features.hashtags.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One hashtag suggestion for the composer: its text (without or with the leading '#') and
 * whether it is highlighted, trending or suggested from the content.
 */
class HashtagData : JsonData() {
    @SerializedName("id")
    var interactionId: Long = DEFAULT_LONG

    @SerializedName("text")
    var text: String = DEFAULT_STRING

    @SerializedName("is_highlighted")
    var isHighlighted: Boolean = false

    @SerializedName("is_trending")
    var isTrending: Boolean = false

    @SerializedName("is_suggested")
    var isSuggested: Boolean = false

    override fun isEmpty() = text.isBlank()
}
