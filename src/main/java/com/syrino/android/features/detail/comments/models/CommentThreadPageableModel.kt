/*
 * Keeps an ordered list of comments for one post, or of the replies under one parent comment, and
 * pages it in both directions by cursor. initialize must run first. It clears all state, resolves
 * a deep-linked reply to its top-level parent, loads a window around the target, and arms both
 * page strategies from the counts before and after that window. fetchPreviousPage and
 * fetchNextPage then use firstCommentId and lastCommentId as cursors, prepending or appending
 * results. appendItem and removeItem move those cursors when they change the ends of the list.
 */
package com.syrino.android.features.detail.comments.models

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.services.CommentService
import com.syrino.android.features.feed.models.PostCard
import timber.log.Timber

class CommentThreadPageableModel(
  private val card: PostCard,
  private val service: CommentService,
  private val parentCommentId: Long? = null
)
  : ListIndexablePageableModel<Comment>()
{
  /**
   * Ids of the items at the front and back of items, used as before/after cursors; while null, the
   * matching fetch returns NoOp without calling the service.
   */
  private var firstCommentId: Long? = null
  private var lastCommentId: Long? = null

  /** Reply ID that was resolved (if target was a reply, not top-level). */
  var resolvedReplyTarget: Long? = null
    private set

  /** Comment ID to scroll to (the parent when the resolved target is a reply). */
  var resolvedScrollTarget: Long? = null
    private set

  /**
   * Starts with no more pages, so neither strategy fetches until initialize reports comments on
   * that side.
   */
  override val previousPageLoadStrategy: PageLoadStrategy = PageLoadStrategy {
    fetchPreviousPage()
  }.apply { setHasMore(false) }

  override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy {
    fetchNextPage()
  }.apply { setHasMore(false) }

  override fun clear()
  {
    super.clear()

    firstCommentId = null
    lastCommentId = null
    resolvedScrollTarget = null
    resolvedReplyTarget = null

    previousPageLoadStrategy.run {
      setHasMore(false)
      setFetching(false)
    }

    nextPageLoadStrategy.run {
      setHasMore(false)
      setFetching(false)
    }
  }

  suspend fun initialize(
    initialCommentId: Long? = null
  ): PageLoadResult
  {
    // Resets cursors, targets and both strategies, so a repeated initialize never mixes data with
    // an earlier load.
    clear()

    // Step 1: If deep link targets a comment, fetch it to check if it's a reply
    var topLevelTargetId = initialCommentId

    // Resolution runs only for top-level threads; in a reply thread the initial id goes to the
    // service unchanged as the target.
    if (!isReplyThread() && initialCommentId != null)
    {
      when (val fetchResult = service.fetchComment(card.postId, initialCommentId))
      {
        is SimpleResult.Success ->
        {
          val deepLinkComment = fetchResult.data

          // Example: a deep link to reply 42 whose replyToId is 7 loads the window around 7, sets
          // resolvedScrollTarget to 7 and resolvedReplyTarget to 42.
          if (deepLinkComment.hasParent())
          {
            // Target is a reply — scroll to its parent, highlight the reply
            topLevelTargetId = deepLinkComment.replyToId
            resolvedReplyTarget = initialCommentId
          }
          resolvedScrollTarget = topLevelTargetId
        }

        is SimpleResult.Failure ->
        {
          // On failure both resolved targets stay null and the list loads with no target.
          Timber.d("Failed to fetch deep link comment %d, loading without target", initialCommentId)
          // Fall back to loading without target
          topLevelTargetId = null
        }
      }
    }

    // Step 2: Load comment list
    val result =
      if (!isReplyThread()) {
        service.fetchComments(
          card.postId,
          null,
          null,
          topLevelTargetId,
          true
        )
      } else
        service.fetchChildComments(
          card.postId,
          parentCommentId!!,
          null,
          null,
          topLevelTargetId,
          true
        )

    return when (result)
    {
      is SimpleResult.Success ->
      {
        val commentData = result.data
        // Each wire item is wrapped with this card before it is stored.
        val comments = commentData.items.map { Comment.create(card, it) }
        items.addAll(comments)

        if (comments.isNotEmpty())
        {
          firstCommentId = comments.first().id
          lastCommentId = comments.last().id
        }

        // Each direction's hasMore comes from its own count, while the returned flag is true if
        // either side has more.
        previousPageLoadStrategy.setHasMore(commentData.totalCountBefore > 0)
        nextPageLoadStrategy.setHasMore(commentData.totalCountAfter > 0)

        PageLoadResult.Success(
          comments.size,
          commentData.totalCountBefore > 0 || commentData.totalCountAfter > 0
        )
      }

      is SimpleResult.Failure ->
      {
        Timber.e("Failed to initialize comment thread: ${result.error.message}")
        PageLoadResult.Error(result.error)
      }
    }
  }

  suspend fun fetchNextPage(): PageLoadResult
  {
    // Requests only comments after the current last item, so the service result is appended in
    // order.
    val afterId = lastCommentId ?: return PageLoadResult.NoOp

    val result =
      if (isReplyThread())
        service.fetchChildComments(card.postId, parentCommentId!!, null, afterId, null, true)
      else
        service.fetchComments(card.postId, null, afterId, null, true)

    return when (result)
    {
      is SimpleResult.Success ->
      {
        val commentData = result.data
        val comments = commentData.items.map { Comment.create(card, it) }
        items.addAll(comments)

        if (comments.isNotEmpty())
        {
          // An empty page leaves the cursor unchanged.
          lastCommentId = comments.last().id
        }

        PageLoadResult.Success(comments.size, commentData.totalCountAfter > 0)
      }

      is SimpleResult.Failure ->
      {
        Timber.e("Failed to fetch next page: ${result.error.message}")
        PageLoadResult.Error(result.error)
      }
    }
  }

  suspend fun fetchPreviousPage(): PageLoadResult
  {
    // Requests only comments before the current first item.
    val beforeId = firstCommentId ?: return PageLoadResult.NoOp

    val result =
      if (isReplyThread())
        service.fetchChildComments(card.postId, parentCommentId!!, beforeId, null, null, true)
      else
        service.fetchComments(card.postId, beforeId, null, null, true)

    return when (result)
    {
      is SimpleResult.Success ->
      {
        val commentData = result.data
        val comments = commentData.items.map { Comment.create(card, it) }
        // Inserted at index 0 so the older page precedes the existing items, and its first item
        // becomes the new before-cursor.
        items.addAll(0, comments)

        if (comments.isNotEmpty())
        {
          firstCommentId = comments.first().id
        }

        PageLoadResult.Success(comments.size, commentData.totalCountBefore > 0)
      }

      is SimpleResult.Failure ->
      {
        Timber.e("Failed to fetch previous page: ${result.error.message}")
        PageLoadResult.Error(result.error)
      }
    }
  }

  fun isReplyThread(): Boolean
  {
    // A null or negative parentCommentId means a top-level thread, so -1 selects top-level
    // loading.
    return parentCommentId != null && parentCommentId > -1
  }

  fun appendItem(comment: Comment)
  {
    items.add(comment)
    // The appended comment becomes the after-cursor, so the next page starts after it.
    lastCommentId = comment.id
  }

  fun removeItem(commentId: Long)
  {
    val index = items.indexOfFirst { it.id == commentId }
    if (index < 0) return

    items.removeAt(index)

    // An emptied list clears both cursors, so both fetches return NoOp until initialize runs
    // again.
    if (items.isEmpty())
    {
      firstCommentId = null
      lastCommentId = null
      return
    }

    if (index == 0) firstCommentId = items.first().id
    // After removal, index equal to the new size means the old last item was removed. Example:
    // removing index 2 of 3 leaves size 2, so lastCommentId moves to the new last item.
    if (index == items.size) lastCommentId = items.last().id
  }

  fun replaceItem(commentId: Long, newComment: Comment)
  {
    val index = items.indexOfFirst { it.id == commentId }
    if (index < 0) return

    items.removeAt(index)
    // The new comment takes the old one's position, so ordering is kept.
    items.add(index, newComment)
  }

  fun notifyItemChanged(commentId: Long)
  {
    val index = items.indexOfFirst { it.id == commentId }
    if (index < 0) return

    // The item is removed and reinserted at the same index, so the list content ends up unchanged.
    val item = items.removeAt(index)
    items.add(index, item)
  }
}
