package com.syrino.android.features.aboutmegenerator.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The questions the about-me generator asks, keyed by question id, and the prompt version they
 * belong to.
 */
class AboutMeQuestionsData : JsonData()
{
    @SerializedName("prompt_version")
    var promptVersion: String = DEFAULT_STRING

    @SerializedName("questions")
    var questions: Map<String, String> = emptyMap()

    override fun isEmpty() = questions.isEmpty()
}
