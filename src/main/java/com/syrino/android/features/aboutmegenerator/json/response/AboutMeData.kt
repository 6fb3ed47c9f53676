package com.syrino.android.features.aboutmegenerator.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * An about-me text the generator wrote from the member's answers.
 */
class AboutMeData : JsonData()
{
    @SerializedName("text")
    var text: String = DEFAULT_STRING

    @SerializedName("interaction_id")
    var interactionId: Long = -1L

    override fun isEmpty() = text.isBlank()
}
