package com.syrino.android.features.quiz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.posts.services.PostServiceImpl
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.services.AnswerService
import com.syrino.android.features.quiz.services.AnswerServiceImpl
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.features.quiz.services.AttemptsService
import com.syrino.android.features.quiz.usecases.GetQuestionDataUseCase
import com.syrino.android.features.quiz.usecases.GetQuestionDataUseCaseImpl

/**
 * State of one quiz run: the quiz card, the answers chosen so far (choice id by question post id)
 * and whether the user may move on from the current question.
 */
class QuizViewModel(
    private val getQuestionDataUseCase: GetQuestionDataUseCase = GetQuestionDataUseCaseImpl(PostServiceImpl()),
    private val answerService: AnswerService = AnswerServiceImpl(),
    val attemptsService: AttemptsService = AttemptServiceImpl(),
) : ViewModel()
{
    class Factory(
        private val getQuestionDataUseCase: GetQuestionDataUseCase,
        private val answerService: AnswerService,
        private val attemptsService: AttemptsService,
    ) : ViewModelProvider.Factory
    {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            QuizViewModel(getQuestionDataUseCase, answerService, attemptsService) as T
    }

    var quizData: CourseItemCard = CourseItemCard.empty()
    val localAnswers: MutableMap<Long, String> = mutableMapOf()
    var onAnswerSelectedHandler: ((Long, Long) -> Unit)? = null

    private val userCanContinue = MutableLiveData<Boolean>()
    val canContinue: LiveData<Boolean> get() = userCanContinue

    val quizQuestionIds: List<Long> get() = quizData.quizQuestionIds
    val quizQuestionCount: Int get() = quizQuestionIds.size
    val siloName: String get() = quizData.post.title

    fun reset()
    {
        quizData = CourseItemCard.empty()
        localAnswers.clear()
        onAnswerSelectedHandler = null
        userCanContinue.value = false
    }

    /** Clears the answers so the quiz starts over from the first question. */
    fun retake()
    {
        localAnswers.clear()
        userCanContinue.value = false
    }

    fun toggleUserCanContinue(canContinue: Boolean)
    {
        userCanContinue.value = canContinue
    }

    fun hasAnswer(postId: Long?): Boolean = postId != null && !localAnswers[postId].isNullOrEmpty()

    /** Keeps the answer on the device only; nothing is sent. */
    fun localSubmitQuestion(postId: Long, choiceId: Long)
    {
        localAnswers[postId] = choiceId.toString()
        toggleUserCanContinue(true)
    }

    /** Keeps the answer for [saveAnswer] to send. */
    fun submitQuestion(postId: Long, choiceId: Long)
    {
        localAnswers[postId] = choiceId.toString()
    }

    suspend fun getQuestionData(index: Int): SimpleResult<CourseItemCard, CommandError>
    {
        val postId = quizQuestionIds.getOrNull(index) ?: return SimpleResult.Failure(CommandError.badApplicationState())
        return getQuestionDataUseCase(postId)
    }

    /**
     * Sends the answer kept for the question at [index]. On the last question the server also
     * returns the quiz attempt.
     */
    suspend fun saveAnswer(index: Int, isLastQuestion: Boolean): SimpleResult<AnswerData, CommandError>
    {
        val postId = quizQuestionIds.getOrNull(index) ?: return SimpleResult.Failure(CommandError.badApplicationState())
        val choiceId = localAnswers[postId]?.toLongOrNull() ?: return SimpleResult.Failure(CommandError.badApplicationState())
        return answerService.submitAnswer(postId, choiceId, isLastQuestion)
    }
}
