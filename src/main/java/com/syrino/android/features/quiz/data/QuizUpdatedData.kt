package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Payload of the realtime event sent when a quiz's questions change.
 */
class QuizUpdatedData : JsonData() {
    @SerializedName("quiz_id")
    var quizId: Long = DEFAULT_LONG

    override fun isEmpty(): Boolean = quizId == DEFAULT_LONG
}
