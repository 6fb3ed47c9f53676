/*
 * Declares suspending operations that load a post's comments: a page of top-level comments, a page
 * of replies under one parent comment, or a single comment by id. Each returns either the data or
 * a CommandError, with optional id bounds defaulting to null and reactions requested by default.
 */
package com.syrino.android.features.detail.comments.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult

interface CommentService {
    suspend fun fetchChildComments(
        postId: Long,
        parentCommentId: Long,
        maxCommentId: Long? = null,
        minCommentId: Long? = null,
        commentId: Long? = null,
        getReactions: Boolean = true,
    ): SimpleResult<ListData<CommentData>, CommandError>

    suspend fun fetchComment(
        postId: Long,
        commentId: Long,
        getReactions: Boolean = true,
    ): SimpleResult<CommentData, CommandError>

    suspend fun fetchComments(
        postId: Long,
        maxCommentId: Long? = null,
        minCommentId: Long? = null,
        commentId: Long? = null,
        getReactions: Boolean = true,
    ): SimpleResult<ListData<CommentData>, CommandError>
}
