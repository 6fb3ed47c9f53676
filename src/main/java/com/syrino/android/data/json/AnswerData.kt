/*
 * Holds the server's reply to a poll answer, with the picked choice and any quiz attempt nested
 * inside it.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.quiz.data.QuizAttemptThinData

/**
 * The server's record of a poll answer just given.
 */
class AnswerData : JsonData()
{
    @JvmField @SerializedName("id")          var id: Long = DEFAULT_LONG
    @JvmField @SerializedName("choice_id")   var choiceId: String = ""
    @JvmField @SerializedName("value")       var value: Double = 0.0
    @JvmField @SerializedName("choice")      var choice: ChoiceData = ChoiceData()
    @JvmField @SerializedName("quiz_attempt") var quizAttempt: QuizAttemptThinData = QuizAttemptThinData()

    /**
     * Only choiceId decides emptiness, so an answer with a valid id but an empty choiceId still
     * counts as empty.
     */
    override fun isEmpty(): Boolean = choiceId.isEmpty()
}
