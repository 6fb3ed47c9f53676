/*
 * Gson fills these fields from attempt JSON, and a default stays when its key is absent; the three
 * status getters read only status.
 */
package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.UserPollData

/**
 * One quiz attempt as the attempt endpoints return it; the -1 id default means no attempt.
 */
class QuizAttemptData : JsonData() {

    @SerializedName("id")
    var id: Long = -1

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("completed_at")
    var completedAt: String = ""

    /**
     * -1 marks an unreported percentage; QuizResultsModel clamps it to 0.
     */
    @SerializedName("correct_percentage")
    var correctPercentage: Float = -1.0f

    @SerializedName("minimum_correct_percentage")
    var minimumCorrectPercentage: Float = -1.0f

    @SerializedName("status")
    var status: QuizAttemptStatus? = null

    @SerializedName("answers")
    var answers: List<UserPollData> = emptyList()

    /**
     * FAILED counts as completed too; IN_PROGRESS, FORCE_CANCELED and a null status do not.
     */
    val isCompleted: Boolean
        get() = status == QuizAttemptStatus.COMPLETED || status == QuizAttemptStatus.PASSED ||
            status == QuizAttemptStatus.FAILED

    val isForceCanceled: Boolean
        get() = status == QuizAttemptStatus.FORCE_CANCELED

    /**
     * A plain COMPLETED status is not a pass.
     */
    val isPassed: Boolean
        get() = status == QuizAttemptStatus.PASSED

    override fun isEmpty(): Boolean = id == -1L
}
