package com.syrino.android.features.feed.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.PostCompletionStatus
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel
import com.syrino.android.features.detail.comments.services.CommentService
import com.syrino.android.features.detail.comments.services.CommentServiceImpl
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.compose.cards.components.coursework.CompletionState
import com.syrino.android.features.feed.compose.cards.components.coursework.CourseworkModel
import com.syrino.android.features.feed.compose.cards.components.coursework.QuizAction
import com.syrino.android.features.feed.compose.cards.components.coursework.QuizState
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem
import com.syrino.android.features.feed.compose.screens.shared.FeedItemUiModel
import com.syrino.android.features.feed.compose.screens.shared.toUiItem
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.features.quiz.services.AttemptsService
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class PostDetailFragmentModel(
    private val postCard: PostCard,
    private val service: CommentService = CommentServiceImpl(),
) : BaseComposeFragmentModel<PostDetailFragmentModel>() {

    val mutableState = MutableStateFlow(PostDetailScreenState())
    val state: StateFlow<PostDetailScreenState> = mutableState.asStateFlow()

    /** Whether the deep link has been consumed for this fragment instance. */
    var deepLinkConsumed = false

    // region Comments

    /**
     * Lazily-initialized pageable model for root comments.
     * Created on first [loadComments] call.
     */
    var commentsPageableModel: CommentThreadPageableModel? = null
        private set

    /** List scroll state, kept on the model so it persists across fragment transactions. */
    val listState = LazyListState()

    /**
     * Loads (or reloads) comments into the pageable model.
     *
     * Creates the model on first call. Does nothing while a load is in progress.
     *
     * @param initialCommentId Optional comment to target once the first page loads.
     */
    fun loadComments(initialCommentId: Long? = null) {
        // A call made while the state reports loading is dropped entirely, including its
        // initialCommentId.
        if (mutableState.value.isLoading) return

        // The pageable model is created once and reused by every later reload. Until then, every
        // comment mutator below does nothing.
        if (commentsPageableModel == null) {
            commentsPageableModel = CommentThreadPageableModel(postCard, service, null)
        }

        // Runs in viewModelScope, so the load is cancelled when this model is cleared.
        viewModelScope.launch {
            PostDetailCommentsLoader(
                model = this@PostDetailFragmentModel,
                threadId = initialCommentId,
            ).load()
        }
    }

    /**
     * Appends a new comment directly to the pageable model (no full reload).
     * Updates the card's local comment count so the header reflects the new value.
     */
    fun appendComment(commentData: CommentData) {
        val comment = Comment.create(postCard, commentData)
        commentsPageableModel?.appendItem(comment)
        // The card count is bumped even when no pageable model exists yet and the comment was not
        // appended.
        postCard.notifyCommentAdded(commentData) // update count
        notifyCardChanged()
    }

    /**
     * Replaces an existing comment in the pageable model (e.g. after edit).
     */
    fun updateComment(commentData: CommentData) {
        val comment = Comment.create(postCard, commentData)
        commentsPageableModel?.replaceItem(commentData.id, comment)
    }

    /**
     * Removes a comment from the pageable model after deletion (root or reply).
     */
    fun removeComment(commentId: Long) {
        commentsPageableModel?.removeItem(commentId)
    }

    /**
     * Adds a reply to a parent comment in the pageable model. Updates the card count.
     */
    fun addReply(parentCommentId: Long, replyData: CommentData) {
        // If the parent is not among the loaded items, nothing changes, not even the card count.
        val parent = commentsPageableModel
            ?.items
            ?.firstOrNull { it.id == parentCommentId }
            ?: return

        parent.addReply(replyData)
        // The reply is added on the existing parent object, so the pageable model must be told
        // which item changed.
        commentsPageableModel?.notifyItemChanged(parentCommentId)
        postCard.notifyCommentAdded(replyData) // update count
        // Rebuilds the card UI item so the header shows the count updated just above.
        notifyCardChanged()
    }

    /**
     * Removes a reply from a parent comment in the pageable model.
     */
    fun removeReply(parentCommentId: Long, replyId: Long) {
        val parent = commentsPageableModel
            ?.items
            ?.firstOrNull { it.id == parentCommentId }
            ?: return

        parent.removeReply(replyId)
        commentsPageableModel?.notifyItemChanged(parentCommentId)
        notifyCardChanged()
    }

    /**
     * Notifies the pageable model that the comment with the given ID changed.
     */
    fun notifyCommentChanged(commentId: Long) {
        commentsPageableModel?.notifyItemChanged(commentId)
    }

    /**
     * Clears the scroll target so it doesn't re-fire on config change.
     */
    fun clearScrollTarget() {
        mutableState.value = mutableState.value.copy(scrollToCommentId = null)
    }

    /**
     * Clears the thread-open target so it doesn't re-fire on config change.
     */
    fun clearThreadTarget() {
        mutableState.value = mutableState.value.copy(openThreadForReplyId = null)
    }

    // endregion

    // region Card State

    /** Card wrapped in [FeedCardUiItem]. */
    private val mutableCardUiItem = MutableStateFlow<FeedCardUiItem?>(
        (postCard.toUiItem(
            10,
            MBApplication.getContext()
        ) as? FeedItemUiModel.PostItem)?.card
    )
    /**
     * Starts as the card built at construction. It is null when toUiItem yields anything other
     * than a PostItem. notifyCardChanged rebuilds it with the same arguments.
     */
    val cardUiItem: StateFlow<FeedCardUiItem?> = mutableCardUiItem.asStateFlow()

    /**
     * Refreshes the [cardUiItem] StateFlow after PostCard data changes. Increments [PostDetailScreenState.cardVersion]
     * to trigger recomposition. Call after any PostCard mutation that should update the UI.
     */
    fun notifyCardChanged() {
        // StateFlow drops values equal to the current one. Bumping cardVersion gives state a
        // distinct value even when the rebuilt card item compares equal to the old one.
        mutableState.value = mutableState.value.copy(
            cardVersion = mutableState.value.cardVersion + 1
        )
        // Rebuild card item
        val updatedUiModel = postCard.toUiItem(
            10,
            MBApplication.getContext()
        )

        mutableCardUiItem.value = (updatedUiModel as? FeedItemUiModel.PostItem)?.card

        // Refresh the card in the feed
        Feed.refreshCard(postCard)
    }

    // endregion

    // region Event RSVP State

    private val mutableRsvpStatus = MutableStateFlow(RsvpResponse.NONE)
    val eventRsvpStatus: StateFlow<RsvpResponse> = mutableRsvpStatus.asStateFlow()

    private val mutableEventAttendees = MutableStateFlow<List<Avatar>>(emptyList())
    val eventAttendees: StateFlow<List<Avatar>> = mutableEventAttendees.asStateFlow()

    private val mutableEventInstanceVersion = MutableStateFlow(0L)
    val eventInstanceVersion: StateFlow<Long> = mutableEventInstanceVersion.asStateFlow()

    /**
     * Replaces the attendee list for the current event instance.
     */
    fun updateAttendees(avatars: List<Avatar>) {
        // An equal list emits nothing to collectors.
        mutableEventAttendees.value = avatars
    }

    /**
     * Bumps the event instance version, forcing dependent UI to recompose.
     */
    fun bumpEventInstanceVersion() {
        // The counter gives observers a fresh value on every call, even when no other event data
        // differs.
        mutableEventInstanceVersion.value++
    }

    /**
     * Sets the initial RSVP status of the current user.
     */
    fun initEventState(initialRsvpResponse: RsvpResponse) {
        mutableRsvpStatus.value = initialRsvpResponse
    }

    /**
     * Updates the current user's RSVP status.
     */
    fun updateRsvpStatus(response: RsvpResponse) {
        mutableRsvpStatus.value = response
    }

    // endregion

    // region Course State

    val mutableCourseworkState = MutableStateFlow<CourseworkModel?>(null)
    val courseworkState: StateFlow<CourseworkModel?> = mutableCourseworkState.asStateFlow()

    /**
     * Initializes [CourseworkModel] from [CourseItemCard] and course data.
     * @param attemptsService Used to fetch quiz attempts.
     * @param course The [Course] model used to check completion status.
     */
    fun initCourseState(card: CourseItemCard, course: Course<*>, attemptsService: AttemptsService = AttemptServiceImpl()) {
        val isCompleted = course.isCompleted(card.postId)
        val hasCompletionCriteria = card.hasCompletionCriteria("visited")

        val completion = when {
            // The "visited" criterion is met by opening this screen, so such a section shows as
            // completed at once.
            isCompleted || hasCompletionCriteria -> {
                CompletionState.Completed(showNextLesson = false)
            }
            else -> {
                // The criteria string is kept so onVideoCompleted can match "video".
                CompletionState.Incomplete(criteria = card.completionCriteria)
            }
        }

        // Quiz courses start as NotStarted until fetchQuizAttempt replaces it. Other courses have
        // no quiz state.
        mutableCourseworkState.value = CourseworkModel(
            completion = completion,
            quiz = if (card.isCourseQuiz()) QuizState.NotStarted else null,
        )

        // Mark as visited
        if (hasCompletionCriteria && !isCompleted) {
            // Progress is sent only when the visit is not yet recorded. On failure the UI still
            // shows Completed.
            course.markProgress(
                subscriptionHandler = null,
                postId = card.postId,
                status = PostCompletionStatus.VIEWED,
                onNext = { notifyCardChanged() },
                onError = { }
            )
        }

        // Fetch the course's posts
        NetworkPresenter.getMorePosts(
            null,
            card.postId,
            {
                // This can only move completion to Completed, never back to Incomplete. Fetch
                // errors are ignored.
                if (course.isCompleted(card.postId)) {
                    mutableCourseworkState.update {
                        it?.copy(completion = CompletionState.Completed(showNextLesson = false))
                    }
                }
            },
            { }
        )

        // For quiz courses, fetch the latest attempt to determine the quiz state
        if (card.isCourseQuiz()) {
            viewModelScope.launch { fetchQuizAttempt(card, attemptsService) }
        }
    }

    suspend fun fetchQuizAttempt(card: CourseItemCard, attemptsService: AttemptsService) {
        // Check order matters: an empty attempt is NotStarted, and force-canceled wins over
        // completed. Any other attempt counts as in progress.
        when (val result = attemptsService.fetchLatestAttempt(card.owningSpaceId, card.postId)) {
            is SimpleResult.Success -> {
                val attempt = result.data
                val quizState = when {
                    attempt.isEmpty() -> QuizState.NotStarted
                    attempt.isForceCanceled() -> QuizState.ForceCanceled
                    // If the percentages are fractional, toInt() truncates them, e.g. 66.7 becomes
                    // 66.
                    attempt.isCompleted() -> QuizState.Completed(
                        passed = attempt.isPassed(),
                        score = attempt.correctPercentage.toInt(),
                        passingScore = attempt.minimumCorrectPercentage.toInt(),
                        attemptId = attempt.id
                    )
                    else -> QuizState.InProgress(attemptId = attempt.id)
                }

                mutableCourseworkState.update { current ->
                    current?.copy(quiz = quizState)
                }
            }
            is SimpleResult.Failure -> {
                // On failure the quiz stays at the NotStarted value set in initCourseState.
                Timber.e("Failed to fetch quiz attempt: ${result.error}")
            }
        }
    }

    fun onMarkComplete(cardId: String) {
        // The UI is marked completed before CourseworkCompletionMarker runs, so it does not wait
        // for the result.
        mutableCourseworkState.update {
            it?.copy(completion = CompletionState.Completed(showNextLesson = false))
        }

        viewModelScope.launch {
            CourseworkCompletionMarker(model = this@PostDetailFragmentModel).mark()
        }
    }

    fun onQuizAction(cardId: String, action: QuizAction) {
        // Quiz actions are not handled here.
    }

    /**
     * Called when video playback completes. Marks course completion if section criteria is video.
     */
    fun onVideoCompleted() {
        val current = mutableCourseworkState.value ?: return
        val sectionCompletion = current.completion
        // Acts only on an incomplete "video" section. Once it is marked Completed, later playback
        // completions return here.
        if (sectionCompletion !is CompletionState.Incomplete ||
            sectionCompletion.criteria != "video"
        ) return

        mutableCourseworkState.update {
            it?.copy(completion = CompletionState.Completed(showNextLesson = false))
        }

        viewModelScope.launch {
            CourseworkCompletionMarker(model = this@PostDetailFragmentModel).mark()
        }
    }

    // endregion

    companion object

    /**
     * modelClass is never checked. The unchecked cast returns a PostDetailFragmentModel for any
     * requested T, so use this factory only for this class.
     */
    class Factory(private val postCard: PostCard) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PostDetailFragmentModel(postCard) as T
        }
    }
}
