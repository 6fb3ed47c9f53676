package com.syrino.android.features.search.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A hashtag highlighted in a space's hashtag tab.
 */
class HighlightedHashtagData : JsonData() {
    @JvmField
    @SerializedName("text")
    var text: String = ""

    override fun isEmpty(): Boolean = text.isBlank()
}
