/*
 * Loads everything a comment thread screen needs into the model's mutable state. It first marks
 * loading, then uses the model's cached post card. If there is none, it logs a cache miss and
 * fetches the post by id, and it stops with the error flag set if that also fails. With a post in
 * hand, it builds the replies pageable model and fetches the parent comment while initializing
 * replies, both in the given scope. Finally it publishes the parent, its author, the reply count
 * and the scroll target, and clears the loading flag.
 */
package app.comments.actions

import com.syrino.android.features.detail.comments.compose.CommentThreadFragmentModel
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.presenters.utils.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import timber.log.Timber

internal class CommentThreadLoader(
    private val model: CommentThreadFragmentModel
) {
    suspend fun load(scope: CoroutineScope) {
        model.mutableState.value = model.mutableState.value.copy(isLoading = true)

        val post = model.postCard ?: run {
            val cacheState = Feed.describeCardHistory(model.postId)
            Log.toServer(
                Log.Label.COMMENT_THREAD_POST_CACHE_MISS,
                "postId=${model.postId}, parentCommentId=${model.parentCommentId}, $cacheState"
            )
            model.fetchPostCard(model.postId)
        }
        if (post == null) {
            Timber.e("Failed to load post %d for comment thread \u2014 post unavailable", model.postId)
            model.mutableState.value = model.mutableState.value.copy(isLoading = false, hasError = true)
            return
        }

        model.postCard = post
        model.repliesPageableModel = CommentThreadPageableModel(
            post,
            model.service,
            model.parentCommentId
        )

        // Parent comment and replies are loaded in parallel
        val parentDeferred = scope.async { ParentCommentFetcher(model, post).fetch() }
        val repliesDeferred = scope.async { RepliesInitializer(model).initialize() }

        val parentModel = parentDeferred.await()
        repliesDeferred.await()

        // A missing parent yields an empty author name and a reply count of zero rather than an
        // error.
        model.mutableState.value = model.mutableState.value.copy(
            isLoading = false,
            parentComment = parentModel,
            parentAuthorName = parentModel?.comment?.creator?.fullName.orEmpty(),
            replyCount = parentModel?.comment?.replyCount ?: 0,
            scrollToReplyId = model.scrollToReplyId
        )
    }
}
