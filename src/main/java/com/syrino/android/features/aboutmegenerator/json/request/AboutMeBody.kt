package com.syrino.android.features.aboutmegenerator.json.request

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions

/**
 * The answers sent to the about-me generator, keyed by question id, with the prompt version of
 * the questions.
 */
class AboutMeBody private constructor(
    @SerializedName("prompt_version") val promptVersion: String,
    @SerializedName("answers") val answers: Map<String, String?>,
)
{
    companion object
    {
        fun createFromQuestions(questions: AboutMeQuestions) = AboutMeBody(
            questions.promptVersion,
            questions.questions.associate { it.questionId to it.answer }
        )
    }
}
