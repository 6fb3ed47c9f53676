/*
 * Holds a quiz attempt read from JSON, with each field mapped to its serialized key, and derives
 * the attempt's state from id and status: whether it is empty, completed, passed or
 * force-canceled.
 */
package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.UserPollData

class QuizAttemptThinData : JsonData() {

    @SerializedName("created_at")
    val createdAt: String = ""

    @SerializedName("completed_at")
    val completedAt: String = ""

    /**
     * The value -1 marks an attempt with no id, and isEmpty relies on it.
     */
    @SerializedName("id")
    val id: Long = -1

    @SerializedName("correct_percentage")
    val correctPercentage: Float = -1.0f

    @SerializedName("minimum_correct_percentage")
    val minimumCorrectPercentage: Float = -1.0f

    @SerializedName("status")
    var status: QuizAttemptStatus? = null
        private set

    @SerializedName("answers")
    val answers: List<UserPollData> = emptyList()

    /**
     * A null status, or any status not listed here, counts as not completed; PASSED and FAILED
     * both count as completed.
     */
    fun isCompleted(): Boolean {
        return when (status) {
            QuizAttemptStatus.COMPLETED, QuizAttemptStatus.PASSED, QuizAttemptStatus.FAILED -> true
            else -> false
        }
    }

    override fun isEmpty(): Boolean {
        return id == -1L
    }

    fun isForceCanceled(): Boolean {
        return status == QuizAttemptStatus.FORCE_CANCELED
    }

    fun isPassed(): Boolean {
        return status == QuizAttemptStatus.PASSED
    }

}
