package com.syrino.android.features.quiz.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.posts.services.PostService
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizQuestions

/**
 * A question already in the session cache is answered from there; otherwise its post is fetched,
 * wrapped in a card and cached.
 */
class GetQuestionDataUseCaseImpl(
    private val postService: PostService
) : GetQuestionDataUseCase
{
    override suspend fun invoke(postId: Long): SimpleResult<CourseItemCard, CommandError>
    {
        QuizQuestions[postId]?.let { return SimpleResult.Success(it) }
        return when (val result = postService.fetchPost(postId)) {
            is SimpleResult.Success -> {
                val card = CourseItemCard(FeedData.fromPostData(result.data))
                QuizQuestions.addQuizQuestion(postId, card)
                SimpleResult.Success(card)
            }
            is SimpleResult.Failure -> SimpleResult.Failure(result.error)
        }
    }
}
