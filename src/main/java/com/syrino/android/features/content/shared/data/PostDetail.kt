/*
 * Keeps the rows of a post's detail screen in one ListTree: the post content row, then root
 * comments with their nested replies, pager rows and reply boxes. Paging cursors for each thread
 * live in a map keyed by parent comment id, with -1 for the root thread. The fetch and paginate
 * methods call NetworkPresenter. Their success callbacks pass the response to setRootComments,
 * setChildComments, addRootPage or addChildPage, which insert rows and then call updatePagination
 * followed by updatePagerCount, so the pager rows show what remains. commitDraft and deleteComment
 * go through the draft or the card first and patch the row list only when the call succeeds.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.data.constants.TagType
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.detail.data.BaseDetailItem
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.detail.data.ContentItem
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ListTree
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import pagination.CharsetTable
import timber.log.Timber

/**
 * A targetCommentId of -1 or lower means no comment is targeted. Because it is a var, a later
 * fetchComments call uses whatever value it holds at that time.
 */
class PostDetail(
    val card:                    PostCard,
    var targetCommentId: Long)
{
    /**
     * The first row is always the ContentItem, added in init and again by clearComments, so
     * comment rows never sit at flat index 0.
     */
    val items              = ListTree<BaseDetailItem>()

    // Pagination state per parent comment id; the root thread is keyed by -1
    private val paginationByParent = mutableMapOf<Long, CharsetTable>()

    init
    {
        items.add(ContentItem())
    }

    fun clearComments()
    {
        items.clear()
        items.add(ContentItem())
        // Only the root cursor is dropped here. Cursors for reply threads stay in the map until
        // collapseThread removes them or a new root page overwrites them for the same parent.
        paginationByParent.remove(-1L)
    }

    fun get(index: Int): BaseDetailItem    = items.get(index)

    /**
     * With no cursor for a thread, the counts read 0 and the ids read -1, so callers treat an
     * unknown thread as empty.
     */
    fun getCountAfter(parentId: Long): Int    = paginationByParent[parentId]?.countAfter   ?: 0
    fun getCountBefore(parentId: Long): Int   = paginationByParent[parentId]?.countBefore  ?: 0
    fun getFirstLoadedId(parentId: Long): Long = paginationByParent[parentId]?.firstId      ?: -1L
    fun getLastLoadedId(parentId: Long): Long  = paginationByParent[parentId]?.lastId       ?: -1L

    // Number of comments still left to load in the given direction
    fun getRemainingCount(direction: PaginationDirection, parentId: Long): Int = when (direction)
    {
        // NONE is answered with the after-count, the same as NEXT.
        PaginationDirection.PREVIOUS -> getCountBefore(parentId)
        PaginationDirection.NONE,
        PaginationDirection.NEXT     -> getCountAfter(parentId)
    }

    val commentsEnabled: Boolean  get() = card.commentsEnabled
    val detailItemsCount: Int     get() = items.size
    val spaceId: Long             get() = card.owningSpaceId
    /**
     * Any id from 0 upward counts as a target.
     */
    val hasTargetComment: Boolean get() = targetCommentId > -1L
    val postId: Long              get() = card.postId

    @JvmOverloads
    fun getVisibleThreadItems(parentId: Long = -1L): Int = if (parentId > -1L)
    {
        // For a reply thread, the result is the number of child rows under the parent, and that
        // count includes pager rows and the reply box.
        val parentIndex = findCommentIndex(parentId)

        items.getChildrenCount(parentIndex)
    }
    else
    {
        // For the root, the result is items.size, which also counts the content row.
        items.size
    }

    @JvmOverloads
    fun findLastCommentIndex(parentId: Long = -1L): Int = findCommentIndex(getLastLoadedId(parentId))

    /** The rows directly under the row at [index] (a thread's loaded replies). */
    fun getChildItems(index: Int): List<BaseDetailItem> =
        (0 until items.getChildrenCount(index)).map { items.get(index, it) }

    /**
     * Only CommentItem rows match, so pager and reply rows with the same id are skipped, and the
     * first match in flat order wins.
     */
    fun findCommentIndex(commentId: Long): Int = items.indexOfFirst { it is CommentItem && it.id == commentId }

    /**
     * Turns the comment's flat index into its position among its parent's children, which is what
     * insertChild expects.
     */
    fun findCommentChildIndex(commentId: Long): Int = items.convertToChildIndex(findCommentIndex(commentId))

    fun collapseThread(parentId: Long)
    {
        // The root thread (-1) cannot be collapsed.
        if (parentId <= -1L) return

        // Removing the cursor makes the next page request for this thread start with no firstId or
        // lastId.
        paginationByParent.remove(parentId)

        val parentIndex = findCommentIndex(parentId)

        if (parentIndex > -1)
        {
            items.clearChildren(parentIndex)
        }
    }

    fun addChildPage(parentId: Long, direction: PaginationDirection, data: ListData<CommentData>)
    {
        val parentIndex = findCommentIndex(parentId)

        // PREVIOUS inserts at the child position of the first loaded reply, so the new page pushes
        // that reply down. NEXT inserts just after the last loaded reply. For example, if the last
        // loaded reply is child 3, the first new reply goes to child 4 and the next one to child
        // 5. A thread with no children starts at 0.
        var childIndex = when (direction)
        {
            PaginationDirection.PREVIOUS -> findCommentChildIndex(getFirstLoadedId(parentId))
            PaginationDirection.NONE,
            PaginationDirection.NEXT     -> if (items.getChildrenCount(parentIndex) > 0)
            {
                findCommentChildIndex(getLastLoadedId(parentId)) + 1
            }
            else
            {
                0
            }
        }

        for (commentData in data.items)
        {
            // A null entry in the page throws here.
            val comment = Comment.create(card, commentData!!)

            items.insertChild(parentIndex, childIndex, CommentItem(comment))
            childIndex++
        }

        // The cursor must be updated before updatePagerCount, because getRemainingCount reads the
        // counts that updatePagination has just stored.
        updatePagination(parentId, direction, data)
        updatePagerCount(getRemainingCount(direction, parentId), direction, parentId)
    }

    fun addComment(data: CommentData)
    {
        // A new comment is wrapped as a one-item page so it goes through the same insertion and
        // cursor code as a fetched page.
        val page = ListData<CommentData>()
        page.items            = listOf(data)
        // Passing the current before-count through keeps updatePagination from resetting it.
        page.totalCountBefore = getCountBefore(data.replyToId)
        // An after-count of 0 makes updatePagerCount remove this thread's NEXT pager, since the
        // new comment is now the last one.
        page.totalCountAfter  = 0

        if (data.hasParent())
        {
            addChildPage(data.replyToId, PaginationDirection.NEXT, page)
        }
        else
        {
            addRootPage(page, PaginationDirection.NEXT)
        }

        card.notifyCommentAdded(data)

        // The reply count is bumped only when the parent comment's row is loaded, so the shown
        // count changes without a refetch.
        val parentIndex = findCommentIndex(data.replyToId)

        if (parentIndex > -1)
        {
            val parent = (items.get(parentIndex) as CommentItem).comment
            parent.replyCount = parent.replyCount + 1
        }

        // Drop the first reply box that isn't tied to the targeted comment
        val replyIndex = items.indexOfFirst { it is CommentReplyItem && !it.hasTargetComment }

        // Only one reply box is removed, the first one in flat order that isn't tied to the
        // targeted comment.
        if (replyIndex >= 0)
        {
            items.removeAt(replyIndex)
        }
    }

    fun addRootPage(data: ListData<CommentData>, direction: PaginationDirection)
    {
        // PREVIOUS inserts at the first loaded root comment, so the page lands ahead of it. NEXT
        // goes just past the last loaded root comment and the rows under it. When nothing is
        // loaded and no lastId is known, the page is appended at the end.
        var insertIndex = when (direction)
        {
            PaginationDirection.PREVIOUS -> findCommentIndex(getFirstLoadedId(-1L))
            PaginationDirection.NONE,
            PaginationDirection.NEXT     -> when
            {
                items.count { it is CommentItem } > 0 -> indexAfterThread(findCommentIndex(getLastLoadedId(-1L)))
                getLastLoadedId(-1L) > -1L            -> indexAfterThread(findCommentIndex(getLastLoadedId(-1L)))
                else                                  -> items.size
            }
        }

        for (commentData in data.items)
        {
            val comment      = Comment.create(card, commentData!!)
            // nextIndex follows the flat position just past the thread being built: one for the
            // comment, one for a pager and one per preview reply. For example, inserting at 5 a
            // comment with a pager and 2 replies gives 7 after the pager, then 8 and 9, so the
            // next comment goes to 9.
            var nextIndex    = insertIndex + 1
            val commentIndex = items.insert(insertIndex, CommentItem(comment))

            // The pager's count is the replies not shown yet, replyCount minus latestRepliesCount.
            // For example, 10 replies with 3 shown gives 7.
            if (comment.hasMoreReplies)
            {
                items.addChild(
                    commentIndex,
                    CommentPagerItem(
                        comment.id,
                        1,
                        PaginationDirection.PREVIOUS,
                        comment.replyCount - comment.latestRepliesCount))
                nextIndex = insertIndex + 2
            }

            for (reply in comment.latestReplies)
            {
                items.addChild(commentIndex, CommentItem(reply))
                nextIndex++
            }

            // Seeding the thread's cursor from the preview replies lets a later
            // paginateChildComments call continue from the first or last shown reply.
            if (comment.latestRepliesCount > 0)
            {
                paginationByParent[comment.id] = CharsetTable(
                    comment.latestReplies.first().id,
                    comment.latestReplies.last().id,
                    comment.replyCount - comment.latestRepliesCount)
            }

            // Advancing past the whole thread keeps the page's comments in response order.
            insertIndex = nextIndex
        }

        updatePagination(-1L, direction, data)
        updatePagerCount(getRemainingCount(direction, -1L), direction, -1L)
    }

    // Flat index just past the comment at [index] and the rows under it
    private fun indexAfterThread(index: Int): Int =
        if (index > -1) index + 1 + items.getChildrenCount(index) else index + 1

    fun setChildComments(parentId: Long, data: ListData<CommentData>)
    {
        // The cursor is stored before the rows are rebuilt, from the response's own first and last
        // ids and counts.
        updatePagination(parentId, PaginationDirection.NONE, data)

        val parentIndex = findCommentIndex(parentId)
        // The cast expects the parent comment's row to be loaded.
        val parent      = (items.get(parentIndex) as CommentItem).comment

        // Existing replies are replaced, not merged.
        items.clearChildren(parentIndex)

        val countBefore = data.totalCountBefore

        // The children are laid out in this order: PREVIOUS pager, replies, NEXT pager, and the
        // reply box as the last child.
        if (countBefore > 0)
        {
            items.addChild(parentIndex, CommentPagerItem(parentId, 1, PaginationDirection.PREVIOUS, countBefore))
        }

        for (commentData in data.items)
        {
            val comment = Comment.create(card, commentData!!)

            items.addChild(parentIndex, CommentItem(comment))
        }

        val countAfter = data.totalCountAfter

        if (countAfter > 0)
        {
            items.addChild(parentIndex, CommentPagerItem(parentId, 1, PaginationDirection.NEXT, countAfter))
        }

        items.addChild(parentIndex, CommentReplyItem(parent))
    }

    fun setRootComments(data: ListData<CommentData>)
    {
        // Rows are appended with add and not cleared, so this relies on fetchComments having
        // called clearComments first.
        updatePagination(-1L, PaginationDirection.NONE, data)

        // An empty response adds no rows, but the root cursor stored above is kept.
        if (!data.isEmpty())
        {
            if (getCountBefore(-1L) > 0)
            {
                items.add(CommentPagerItem(-1L, 0, PaginationDirection.PREVIOUS, getCountBefore(-1L)))
            }

            for (commentData in data.items)
            {
                val comment      = Comment.create(card, commentData!!)
                val commentIndex = items.add(CommentItem(comment))

                if (comment.hasMoreReplies)
                {
                    items.addChild(
                        commentIndex,
                        CommentPagerItem(
                            comment.id,
                            1,
                            PaginationDirection.PREVIOUS,
                            comment.replyCount - comment.latestRepliesCount))
                }

                for (reply in comment.latestReplies)
                {
                    items.addChild(commentIndex, CommentItem(reply))
                }

                if (comment.latestRepliesCount > 0)
                {
                    // Seeds each thread's reply cursor the same way addRootPage does.
                    paginationByParent[comment.id] = CharsetTable(
                        comment.latestReplies.first().id,
                        comment.latestReplies.last().id,
                        comment.replyCount - comment.latestRepliesCount)
                }
            }

            if (getCountAfter(-1L) > 0)
            {
                items.add(CommentPagerItem(-1L, 0, PaginationDirection.NEXT, getCountAfter(-1L)))
            }
        }
    }

    // Updates the pager of the given thread and direction, removing it once nothing is left to load
    fun updatePagerCount(count: Int, direction: PaginationDirection, parentId: Long)
    {
        // The first pager whose direction and thread both match is the one updated.
        val pagerIndex = items.indexOfFirst {
            it is CommentPagerItem && it.direction == direction && it.parentId == parentId
        }

        if (pagerIndex >= 0)
        {
            // A count of 0 or less removes the pager. When no matching pager exists, nothing is
            // added.
            if (count > 0)
            {
                (items.get(pagerIndex) as CommentPagerItem).count = count
                return
            }

            items.removeAt(pagerIndex)
        }
    }

    fun updatePagination(parentId: Long, direction: PaginationDirection, data: ListData<CommentData>)
    {
        // A missing entry is created with ids of -1 before being filled in.
        val pagination = paginationByParent.getOrPut(parentId) { CharsetTable(-1L, -1L, 0) }

        when (direction)
        {
            PaginationDirection.PREVIOUS ->
            {
                // For an empty page, the stored id is the id of a freshly built CommentData.
                pagination.firstId = data.firstOrDefault(CommentData()).id
            }
            PaginationDirection.NONE ->
            {
                pagination.firstId = data.firstOrDefault(CommentData()).id
                pagination.lastId  = data.lastOrDefault(CommentData()).id
            }
            PaginationDirection.NEXT ->
            {
                pagination.lastId = data.lastOrDefault(CommentData()).id
            }
        }

        // Both counts are overwritten whatever the direction, so a NEXT page also replaces
        // countBefore. Negative totals are clamped to 0.
        pagination.countBefore = maxOf(0, data.totalCountBefore)
        pagination.countAfter  = maxOf(0, data.totalCountAfter)
    }

    fun commitDraft(
        handler: SubscriptionHandler,
        draft: DraftComment,
        onSuccess: MNConsumer<Long>,
        onError: MNConsumer<CommandError>)
    {
        // Read before commit so the callback acts on the state at submission time.
        val isNewComment = !draft.isEditing

        draft.postId = postId

        draft.commit(
            handler,
            { data ->
                if (isNewComment)
                {
                    // Edits add no row. Only a new comment is inserted, through addComment.
                    addComment(data)
                }
                MNCallback.safeInvoke(onSuccess, data.id)
            },
            onError)
    }

    fun deleteComment(
        handler: SubscriptionHandler,
        comment: Comment,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        val index = findCommentIndex(comment.id)

        if (index > -1)
        {
            Timber.d("Deleting Comment [${comment.id}] (Index $index)")

            card.deleteComment(
                handler,
                comment,
                {
                    // The index is looked up again because rows may have shifted while the request
                    // was pending.
                    val currentIndex = findCommentIndex(comment.id)
                    if (currentIndex > -1)
                    {
                        items.removeAt(currentIndex)
                    }
                    MNCallback.safeInvoke(onSuccess)
                },
                { error -> MNCallback.safeInvoke(onError, error) })
        }
        else
        {
            Timber.w("Comment to delete [${comment.id}] was not found.")
            // A comment that isn't loaded is reported as a success, and no request is made.
            MNCallback.safeInvoke(onSuccess)
        }
    }

    fun fetchChildComments(
        handler: SubscriptionHandler,
        parentId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        // When comments are disabled, success is reported without a request, here and in the other
        // fetch methods.
        if (!commentsEnabled)
        {
            Timber.w("Child comment fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
        }
        else
        {
            Timber.d("Fetching children comments for parent thread $parentId")
            // With no min or max id, the first page of the thread is requested, and
            // setChildComments replaces its rows.
            NetworkPresenter.getChildrenComments(
                handler         = handler,
                postId          = postId,
                commentId       = null,
                parentCommentId = parentId,
                maxCommentId    = null,
                minCommentId    = null,
                getReactions    = true,
                onSuccess       = { data ->
                    setChildComments(parentId, data)
                    MNCallback.safeInvoke(onSuccess)
                },
                onError         = { error -> MNCallback.safeInvoke(onError, error) })
        }
    }

    fun fetchComments(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        if (!commentsEnabled)
        {
            Timber.w("Comment fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
        }
        else
        {
            // Rows are cleared before the request, so the list holds only the content row until a
            // response arrives, and it stays that way on error.
            clearComments()

            // The targeted and default requests differ only in commentId.
            if (hasTargetComment)
            {
                Timber.d("Fetching Targeted [ID: $targetCommentId] Comment Thread for Post $postId...")
                NetworkPresenter.getComments(
                    handler         = handler,
                    postId          = postId,
                    commentId       = targetCommentId,
                    maxCommentId    = null,
                    minCommentId    = null,
                    getReactions    = true,
                    onSuccess       = { data ->
                        setRootComments(data)
                        MNCallback.safeInvoke(onSuccess)
                    },
                    onError         = { error -> MNCallback.safeInvoke(onError, error) }
                )
            }
            else
            {
                Timber.d("Fetching Default Comment Thread for Post $postId...")
                NetworkPresenter.getComments(
                    handler         = handler,
                    postId          = postId,
                    commentId       = null,
                    maxCommentId    = null,
                    minCommentId    = null,
                    getReactions    = true,
                    onSuccess       = { data ->
                        setRootComments(data)
                        MNCallback.safeInvoke(onSuccess)
                    },
                    onError         = { error -> MNCallback.safeInvoke(onError, error) })
            }
        }
    }

    fun paginateChildComments(
        handler: SubscriptionHandler,
        direction: PaginationDirection,
        parentId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        if (!commentsEnabled)
        {
            Timber.w("Child pagination fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
        }
        else
        {
            Timber.d("Paginating [${direction.name}] Child Thread of Parent $parentId...")

            NetworkPresenter.getChildrenComments(
                handler         = handler,
                postId          = postId,
                commentId       = null,
                parentCommentId = parentId,
                maxCommentId    = if (direction == PaginationDirection.PREVIOUS) getFirstLoadedId(parentId) else null,
                minCommentId    = if (direction == PaginationDirection.NEXT)     getLastLoadedId(parentId)  else null,
                getReactions    = true,
                onSuccess       = { data ->
                    addChildPage(parentId, direction, data)
                    MNCallback.safeInvoke(onSuccess)
                },
                onError         = { error -> MNCallback.safeInvoke(onError, error) })
        }
    }

    fun paginateRootComments(
        handler: SubscriptionHandler,
        direction: PaginationDirection,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        if (!commentsEnabled)
        {
            Timber.w("Root pagination fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
        }
        else
        {
            Timber.d("Paginating [${direction.name}] Root Thread...")
            NetworkPresenter.getComments(
                handler         = handler,
                postId          = postId,
                commentId       = null,
                maxCommentId    = if (direction == PaginationDirection.PREVIOUS) getFirstLoadedId(-1L) else null,
                minCommentId    = if (direction == PaginationDirection.NEXT)     getLastLoadedId(-1L)  else null,
                getReactions    = true,
                onSuccess       = { data ->
                    addRootPage(data, direction)
                    MNCallback.safeInvoke(onSuccess)
                },
                onError         = { error -> MNCallback.safeInvoke(onError, error) })
        }
    }

    fun validateDraftMentions(
        handler: SubscriptionHandler,
        draft: DraftComment,
        onSuccess: MNAction,
        onValidate: MNConsumer<ArrayList<MemberData>>,
        onError: MNConsumer<CommandError>)
    {
        Timber.d("Validating Draft At-Mentions...")

        // Only spaces tagged FLEX_SPACE have their mentions checked, and every other space passes
        // straight to onSuccess.
        if (card.owningSpaceTag.isAnyType(TagType.FLEX_SPACE))
        {
            val contentSpans  = draft.finalizeContent()
            // Member ids are taken from the mention anchors in the finalized content spans.
            val mentionedIds  = MentionUtil.findMemberIdsFromMentionAnchors(contentSpans)

            if (mentionedIds.isNotEmpty())
            {
                NetworkPresenter.validateMemberIdsForMention(
                    handler               = handler,
                    spaceId               = spaceId,
                    memberIds             = mentionedIds,
                    onSuccess             = { members ->
                        if (members!!.isEmpty())
                        {
                            MNCallback.safeInvoke(onSuccess)
                        }
                        else
                        {
                            MNCallback.safeInvoke(onValidate, ArrayList(members.items.filterNotNull()))
                        }
                    },
                    onError               = { error -> MNCallback.safeInvoke(onError, error) })
            }
            else
            {
                Timber.d("No at-mentions found. Skipping...")
                MNCallback.safeInvoke(onSuccess)
            }

        }
        else
        {
            Timber.d("Network context; no validation required. Skipping...")
            MNCallback.safeInvoke(onSuccess)
        }
    }
}
