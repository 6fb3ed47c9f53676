package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * An onboarding suggestion ("pointer") shown in the welcome checklist and the discovery carousel.
 */
open class SuggestionData : JsonData() {
    @SerializedName("id")
    var id: Long = DEFAULT_LONG

    @SerializedName("title")
    var title: String = DEFAULT_STRING

    /** The link a tap on the suggestion opens. */
    @SerializedName("action_url")
    var actionUrl: String = DEFAULT_STRING

    override fun isEmpty() = id == DEFAULT_LONG
}
