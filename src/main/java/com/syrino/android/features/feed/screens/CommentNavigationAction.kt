/*
 * Two serializable actions that hand a comment to a LegacyPostDetailFragment for editing or
 * replying. Before editing, the edit action shows a toast instead when the comment has video and
 * native videos in comments are off. Otherwise it looks up the comment's parent in the fragment's
 * post detail list and passes it to editComment.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/**
 * Navigation action to edit an existing comment.
 */
class CommentNavigationAction(
    private val commentModel: CommentModel,
    private val fragment: LegacyPostDetailFragment,
) : MNAction, Serializable {

    override fun runThrows() {
        val transitionModel = commentModel
        // Editing is blocked only when the comment has video and the flag is off, so comments
        // without video always reach the else branch.
        if (transitionModel.comment.hasVideo &&
            !Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)
        ) {
            ToastUtil.showDefault(2131954324)
        } else {
            val transitionFragment = fragment
            val parentItemIndex = transitionFragment.postDetail.findCommentIndex(transitionModel.comment.parentId)
            // A negative index means no parent was found, and an entry that is not a CommentItem
            // also gives null, so a top-level comment is edited with a null parent.
            val parentComment = if (parentItemIndex > -1) transitionFragment.postDetail.get(parentItemIndex) as? CommentItem else null
            transitionFragment.editComment(transitionModel.comment, parentComment?.comment)
        }
    }
}

/**
 * Navigation action to reply to an existing comment.
 */
class CommentNavigationReplyAction(
    private val fragment: LegacyPostDetailFragment,
    private val commentModel: CommentModel,
) : MNAction, Serializable {

    override fun runThrows() {
        fragment.replyToComment(commentModel.comment)
    }
}
