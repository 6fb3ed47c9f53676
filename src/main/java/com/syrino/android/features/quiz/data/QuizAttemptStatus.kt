package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName

/**
 * State of a quiz attempt, under the server's "status" names.
 */
enum class QuizAttemptStatus {
    @SerializedName("in_progress")
    IN_PROGRESS,
    @SerializedName("completed")
    COMPLETED,
    @SerializedName("passed")
    PASSED,
    @SerializedName("failed")
    FAILED,
    @SerializedName("force_canceled")
    FORCE_CANCELED
}
