/*
 * Holds the replies added and the reply ids removed under one parent comment, as a Serializable
 * value.
 */
package com.syrino.android.features.detail.comments.models

import com.syrino.android.data.json.CommentData
import java.io.Serializable

data class CommentThreadReplyChanges(
  val parentCommentId: Long,
  val addedReplies: ArrayList<CommentData> = arrayListOf(),
  val removedReplyIds: ArrayList<Long> = arrayListOf()
) : Serializable
