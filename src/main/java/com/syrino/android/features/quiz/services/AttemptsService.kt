/*
 * Defines the two suspend look-ups of a quiz post's attempts; each returns a SimpleResult that
 * carries a CommandError on failure.
 */
package com.syrino.android.features.quiz.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData

/**
 * Quiz attempt look-ups of a quiz post in a space.
 */
interface AttemptsService
{
    // Returns QuizAttemptThinData, not the full attempt.
    suspend fun fetchLatestAttempt(spaceId: Long, postId: Long): SimpleResult<QuizAttemptThinData, CommandError>

    suspend fun fetchAttempt(spaceId: Long, postId: Long, attemptId: Long): SimpleResult<QuizAttemptData, CommandError>
}
