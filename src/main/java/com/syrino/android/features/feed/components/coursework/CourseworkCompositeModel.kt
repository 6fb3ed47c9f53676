/*
 * Holds the state behind one coursework card in the feed and carries out the card's actions. Most
 * values are worked out on each read from courseItemCard, so assigning a new card changes
 * courseId, space, course and the display flags together. Network calls report back through
 * callbacks. On failure they store a retry in pendingErrorClickListener before running onError, so
 * the error view can repeat the same call. Quiz screens are opened from here, and quiz attempts
 * are loaded through the injected AttemptsService as suspend calls that return SimpleResult.
 */
package com.syrino.android.features.feed.components.coursework

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.PostCompletionStatus
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.asSolmeBex
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.services.AttemptsService
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import timber.log.Timber
import kotlinx.coroutines.launch
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.features.quiz.screens.QuizResultsFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.callbacks.MNConsumer

class CourseworkCompositeModel(
    private val attemptsService: AttemptsService
) : BaseComponentModel<CourseworkCompositeModel>() {

    var courseItemCard = CourseItemCard.empty()
    var nextPost = PostData()
    var shouldFetchNextLesson: Boolean = false

    var isVideoCompleted: Boolean = false
    /**
     * Set only after a successful COMPLETED update, so isCompleted turns true locally before the
     * course data shows it.
     */
    var hasSentVisitedCompletionToServer: Boolean = false

    var isQuizResults: Boolean = false
    var isQuizPassed: Boolean = false
    var quizUpdatedAlertViewed: Boolean = false

    /**
     * Holds a retry for the most recent failed call; each failure overwrites it, and nothing here
     * clears it after a success.
     */
    var pendingErrorClickListener: MNAction? = null

    val courseId: Long
        get() = courseItemCard.owningSpaceId

    val course: Course<*>
        get() = space.asSolmeBex()?.courseFeature ?: Course.EMPTY

    val siloName: String
        get() = course.getPostSiloPart(courseItemCard.post.promptType, SiloData.SiloPart.SINGULAR)

    val space: OwnableSpace
        get() = OwnableSpace.get(courseId)

    val isCompleted: Boolean
        get() {
            // Because && binds tighter than ||, any one of three cases counts as completed: a host
            // or moderator, a course item the course reports as completed, or a completion sent
            // from this model.
            return isHost || courseItemCard.isCourseItem && course.isCompleted(courseItemCard.postId) || hasSentVisitedCompletionToServer
        }

    val isHost: Boolean
        get() = space.isHostOrModerator

    /**
     * A minimum of -1.0 hides the criteria. For example, a quiz with the
     * minimum_correct_percentage criterion but a minimum of -1.0 shows no pass line, and neither
     * does the results view.
     */
    val shouldShowPassCriteria: Boolean
        get() = !isQuizResults
                && isQuiz && courseItemCard.hasCompletionCriteria("minimum_correct_percentage")
                && courseItemCard.post.minimumCorrectPercentage != -1.0f

    val shouldPopulateActionCard: Boolean
        get() {
            return isHost || isQuiz || courseItemCard.hasCompletionCriteria(
                "visited",
                "button",
                "video"
            )
        }

    /**
     * Every quiz shows a divider; a button-completed item shows one only until it is completed.
     */
    val shouldShowDivider: Boolean
        get() = isQuiz || (!isCompleted && "button" == courseItemCard.completionCriteria)

    val isQuiz: Boolean
        get() = courseItemCard.isCourseQuiz()

    val quizQuestionIds: List<Long>
        get() = courseItemCard.quizQuestionIds

    fun updatePostCompletionStatus(
        handler: SubscriptionHandler,
        completed: Boolean,
        onSuccess: MNAction,
        onError: MNAction
    ) {
        // Sends COMPLETED when completed is true, otherwise VIEWED.
        course.markProgress(
            handler,
            courseItemCard.postId,
            if (completed) PostCompletionStatus.COMPLETED else PostCompletionStatus.VIEWED,
            {
                // A VIEWED update leaves the local flag alone, so it never marks the item
                // completed.
                if (completed) {
                    hasSentVisitedCompletionToServer = true
                }
                onSuccess.run()
            },
            {
                // Lets the user retry the same update from the error state
                pendingErrorClickListener = MNAction {
                    updatePostCompletionStatus(handler, completed, onSuccess, onError)
                }
                onError.run()
            }
        )
    }

    fun fetchNextLesson(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNAction = RxUtil.getEmptyAction()
    ) {
        // Keeps only the next post from the response. On error, the retry reuses the same handler
        // and callbacks.
        NetworkPresenter.getMorePosts(
            handler, courseItemCard.postId,
            { post ->
                nextPost = post.next
                onSuccess.run()
            },
            {
                // Lets the user retry fetching the next lesson from the error state
                pendingErrorClickListener = MNAction {
                    fetchNextLesson(handler, onSuccess, onError)
                }
                onError.run()
            }
        )
    }

    // Actions of the coursework card's buttons

    fun launchQuiz() {
        QuizFragment.create(courseItemCard).show()
    }

    /** Continues the quiz from [attempt]; an empty attempt starts it anew. */
    fun resumeQuiz(attempt: QuizAttemptThinData) {
        QuizFragment.create(courseItemCard, attempt).show()
    }

    /** Loads the attempt and shows its results; a failed load shows the error. */
    fun openQuizResults(attemptId: Long) {
        // Launched in MBApplication.scope rather than a scope owned by this model.
        MBApplication.scope.launch {
            when (val result = fetchQuizAttempt(attemptId)) {
                is SimpleResult.Success -> QuizResultsFragment.create(course, courseItemCard, result.data).show()
                is SimpleResult.Failure -> DialogUtil.showError(result.error)
            }
        }
    }

    fun navigateToNextLesson() {
        // Depends on fetchNextLesson having filled nextPost; until then nextPost is a fresh
        // PostData().
        course.handleCourseworkNavigation(nextPost.id, nextPost.promptType)
    }

    /** Refetches the course's progress and content, then runs [onNext]; a failure is only logged. */
    fun fetchCourse(onNext: MNAction) {
        // Uses the navigator's subscription handler instead of one from the caller. onNext runs
        // only on success, and a failure is only logged.
        course.fetchSupplementalCourseData(
            FragmentNavigator.subscriptionHandler,
            onNext,
            MNConsumer { error -> Timber.w(error, "Could not refresh the course") }
        )
    }

    suspend fun fetchLatestQuizAttempt(): SimpleResult<QuizAttemptThinData, CommandError> {
        // Finds the quiz by the card's owning space and post id; the attempt itself is chosen by
        // the service.
        return attemptsService.fetchLatestAttempt(
            spaceId = courseItemCard.owningSpaceId,
            postId = courseItemCard.postId
        )
    }

    suspend fun fetchQuizAttempt(attemptId: Long): SimpleResult<QuizAttemptData, CommandError> {
        return attemptsService.fetchAttempt(
            spaceId = courseItemCard.owningSpaceId,
            postId = courseItemCard.postId,
            attemptId = attemptId
        )
    }
}
