package com.syrino.android.features.quiz.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.result.SimpleResult

/**
 * Sends the answer to one quiz question (a poll post) to the server.
 */
interface AnswerService
{
    suspend fun submitAnswer(postId: Long, choiceId: Long, includeAttemptData: Boolean): SimpleResult<AnswerData, CommandError>
}
