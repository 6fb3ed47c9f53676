/*
 * Implements CommentService by turning NetworkPresenter's callback-based requests into suspending
 * calls. Each method creates a CompletableDeferred and starts the request with
 * FragmentNavigator.subscriptionHandler. The success callback completes the deferred with
 * SimpleResult.success, and the error callback completes it with SimpleResult.failure. The
 * coroutine then suspends on await until one of them fires.
 */
package com.syrino.android.features.detail.comments.services

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class CommentServiceImpl : CommentService {
    override suspend fun fetchChildComments(postId: Long, parentCommentId: Long, maxCommentId: Long?, minCommentId: Long?, commentId: Long?, getReactions: Boolean): SimpleResult<ListData<CommentData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<CommentData>, CommandError>>()

        // Here commentId is passed before parentCommentId, which is not the order the interface
        // declares them in, so any change to these arguments must follow getChildrenComments' own
        // parameter order.
        NetworkPresenter.getChildrenComments(
            FragmentNavigator.subscriptionHandler,
            postId,
            commentId,
            parentCommentId,
            maxCommentId,
            minCommentId,
            getReactions,
            { data -> deferred.complete(SimpleResult.success(data)) },
            { error -> deferred.complete(SimpleResult.failure(error)) }
        )

        // Suspends until either callback completes the deferred. Only the first completion counts,
        // and if neither callback runs, the caller stays suspended.
        return deferred.await()
    }

    override suspend fun fetchComment(postId: Long, commentId: Long, getReactions: Boolean): SimpleResult<CommentData, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<CommentData, CommandError>>()

        NetworkPresenter.getSingleComment(
            FragmentNavigator.subscriptionHandler,
            postId,
            commentId,
            getReactions,
            { data -> deferred.complete(SimpleResult.success(data)) },
            { error -> deferred.complete(SimpleResult.failure(error)) }
        )

        return deferred.await()
    }

    override suspend fun fetchComments(postId: Long, maxCommentId: Long?, minCommentId: Long?, commentId: Long?, getReactions: Boolean): SimpleResult<ListData<CommentData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<CommentData>, CommandError>>()

        // The same callback-to-deferred bridge as above, without a parent id. commentId again
        // precedes the min/max bounds in the call.
        NetworkPresenter.getComments(
            FragmentNavigator.subscriptionHandler,
            postId,
            commentId,
            maxCommentId,
            minCommentId,
            getReactions,
            { data -> deferred.complete(SimpleResult.success(data)) },
            { error -> deferred.complete(SimpleResult.failure(error)) },
        )

        return deferred.await()
    }
}
