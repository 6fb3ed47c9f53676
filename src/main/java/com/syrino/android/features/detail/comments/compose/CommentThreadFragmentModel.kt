package com.syrino.android.features.detail.comments.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel
import com.syrino.android.features.detail.comments.models.CommentThreadReplyChanges
import com.syrino.android.features.detail.comments.services.CommentService
import com.syrino.android.features.detail.comments.services.CommentServiceImpl
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import app.comments.actions.CommentThreadLoader
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CommentThreadFragmentModel(
    val postId: Long,
    var postCard: PostCard?,
    val parentCommentId: Long,
    val scrollToReplyId: Long? = null,
    private val replyResultRequestId: String = "",
    val service: CommentService = CommentServiceImpl(),
) : BaseComposeFragmentModel<CommentThreadFragmentModel>() {

    /**
     * The initial state has isLoading true by default, so the screen starts in loading until
     * loadThread publishes.
     */
    internal val mutableState = MutableStateFlow(CommentThreadState(
        parentCommentId = parentCommentId,
    ))
    val state: StateFlow<CommentThreadState> = mutableState.asStateFlow()

    var repliesPageableModel: CommentThreadPageableModel? = null
    var deepLinkConsumed = false
    val listState = LazyListState()

    /** Replies added in this thread, reported to the result listener. */
    private val addedReplies = mutableListOf<CommentData>()

    /** IDs of replies removed in this thread, reported to the result listener. */
    private val removedReplyIds = mutableListOf<Long>()

    init {
        viewModelScope.launch {
            loadThread()
        }
    }

    /**
     * Loads the post card (if not already known), the parent comment and the first page of replies
     * ([CommentThreadLoader]), then publishes the result or the error state.
     */
    private suspend fun loadThread() = coroutineScope {
        CommentThreadLoader(this@CommentThreadFragmentModel).load(this)
    }

    suspend fun fetchParentComment(card: PostCard, commentId: Long): CommentComponentModel? {
        return when (val result = service.fetchComment(card.postId, commentId)) {
            is SimpleResult.Success -> {
                // This is an unchecked cast. A Success whose data is not a CommentData throws
                // ClassCastException here.
                val comment = Comment.create(card, result.data as CommentData)
                CommentComponentModel(
                    comment = comment,
                    currentUserReactions = UserReactionsRepository.getReactionsByTypeAndId(
                        TargetableType.COMMENT, comment.id
                    ),
                )
            }
            is SimpleResult.Failure -> null
        }
    }

    /** Bridges the callback-based post request to a suspending call; completes with null on failure. */
    suspend fun fetchPostCard(postId: Long): PostCard? {
        // Either callback completes the deferred, so await resumes on success or failure. Later
        // completions are ignored because complete returns false once the deferred is done.
        val deferred = CompletableDeferred<PostCard?>()
        NetworkPresenter.getPost(
            FragmentNavigator.subscriptionHandler,
            postId,
            true,
            { post -> deferred.complete(PostCard.create(post)) },
            { deferred.complete(null) },
        )
        return deferred.await()
    }

    /**
     * Appends a newly created reply to the pageable model, bumps the
     * state's `replyCount`, and reports the change to the result listener.
     */
    fun appendReply(commentData: CommentData) {
        // Until a card is known, new replies are dropped entirely. The count is not bumped and
        // nothing is published.
        val card = postCard ?: return
        val comment = Comment.create(card, commentData)
        repliesPageableModel?.appendItem(comment)
        // The replied comment's own row counts it too
        parentComment?.addReply(commentData)
        mutableState.value = mutableState.value.copy(
            replyCount = mutableState.value.replyCount + 1
        )
        addedReplies.add(commentData)
        publishReplyChanges()
    }

    /** Posts the current reply changes under the request id, if one was given. */
    private fun publishReplyChanges() {
        // Without a request id there is no listener to report to. Changes still accumulate in the
        // two lists but are never posted.
        if (replyResultRequestId.isEmpty()) return
        // Each post carries the full running totals, not just the latest change. ArrayList copies
        // snapshot the lists, so later additions do not alter an already-posted result.
        MBFragment.postOrUpdateResult(
            replyResultRequestId,
            CommentThreadReplyChanges(
                parentCommentId = parentCommentId,
                addedReplies = ArrayList(addedReplies),
                removedReplyIds = ArrayList(removedReplyIds),
            )
        )
    }

    /**
     * Clears the deep-link scroll target once it has been consumed by the UI.
     */
    fun clearScrollTarget() {
        mutableState.value = mutableState.value.copy(scrollToReplyId = null)
    }

    /**
     * This is null until the thread load succeeds.
     */
    val parentComment: Comment?
        get() = mutableState.value.parentComment?.comment

    /**
     * Re-reads the parent's reaction state from [UserReactionsRepository] and
     * emits a new versioned snapshot so Compose observers pick up the change.
     */
    fun notifyParentCommentChanged() {
        val updatedModel = mutableState.value.parentComment?.copy(
            currentUserReactions = UserReactionsRepository.getReactionsByTypeAndId(
                TargetableType.COMMENT, parentCommentId
            ),
        )
        // The version is bumped even when there is no parent model yet, which still emits a new
        // state. The elvis keeps the current value in that case.
        mutableState.value = mutableState.value.copy(
            parentComment = updatedModel ?: mutableState.value.parentComment,
            parentCommentVersion = mutableState.value.parentCommentVersion + 1,
        )
    }

    /**
     * Removes a reply from the pageable model, decrements the reply count,
     * and reports the removal to the result listener.
     */
    fun removeReply(commentId: Long) {
        repliesPageableModel?.removeItem(commentId)
        parentComment?.removeReply(commentId)
        // The count is clamped at zero. For example, a removal at count 0 leaves it at 0 instead
        // of -1.
        mutableState.value = mutableState.value.copy(
            replyCount = maxOf(0, mutableState.value.replyCount - 1)
        )
        // The id is recorded even if the pageable model was null or did not contain the reply.
        removedReplyIds.add(commentId)
        publishReplyChanges()
    }

    fun retry() {
        // Retry only acts from the error state. This avoids starting a second load while one is
        // running or after a successful load.
        if (!mutableState.value.hasError) return
        // The loading flag is set before launching, so the UI leaves the error view immediately.
        mutableState.value = mutableState.value.copy(isLoading = true, hasError = false)
        viewModelScope.launch {
            loadThread()
        }
    }

    /**
     * Updates the parent comment.
     * Re-builds the [CommentComponentModel] with fresh reaction state and bumps the version.
     */
    fun updateParentComment(commentData: CommentData) {
        val card = postCard ?: return
        val comment = Comment.create(card, commentData)
        mutableState.value = mutableState.value.copy(
            parentComment = CommentComponentModel(
                comment = comment,
                currentUserReactions = UserReactionsRepository.getReactionsByTypeAndId(
                    TargetableType.COMMENT, comment.id
                ),
            ),
            parentCommentVersion = mutableState.value.parentCommentVersion + 1,
        )
    }

    /**
     * Replaces a reply in the pageable model.
     */
    fun updateReply(commentData: CommentData) {
        val card = postCard ?: return
        val comment = Comment.create(card, commentData)
        repliesPageableModel?.replaceItem(commentData.id, comment)
    }

    /**
     * ViewModel factory that passes the constructor arguments through.
     */
    class Factory(
        val postId: Long,
        val postCard: PostCard?,
        val parentCommentId: Long,
        val scrollToReplyId: Long? = null,
        private val replyResultRequestId: String = "",
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, and this factory always builds a CommentThreadFragmentModel
         * whatever type is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CommentThreadFragmentModel(
                postId = postId,
                postCard = postCard,
                parentCommentId = parentCommentId,
                scrollToReplyId = scrollToReplyId,
                replyResultRequestId = replyResultRequestId,
            ) as T
        }
    }
}
