/*
 * Marks the reply input in the detail list, either as a top-level comment or as a reply to one
 * target comment. Depth, target id and prompt text are all derived from whether a target was
 * passed in, so no separate state needs to be kept in sync.
 */
package com.syrino.android.features.detail.data

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.CommentDepth
import com.syrino.android.extensions.iff
import com.syrino.android.features.content.shared.data.Comment

class CommentReplyItem(private val commentTarget: Comment? = null) : BaseDetailItem {

    /*****************************************************
     * Getters
     *****************************************************/

    val hasTargetComment: Boolean
        get() = commentTarget != null

    /**
     * Never returns null: without a target it falls back to Comment.empty(), so callers need
     * hasTargetComment to tell the two cases apart.
     */
    fun getTargetComment(): Comment = commentTarget ?: Comment.empty()

    /**
     * Depth is chosen from whether a target comment exists.
     */
    @CommentDepth
    val depth: Int
        get() = iff(hasTargetComment, 1, 0)

    /**
     * Gives -1 when there is no target, the same no-parent value that CommentPagerItem tests for.
     */
    val targetCommentId: Long
        get() = commentTarget?.id ?: -1L

    /*****************************************************
     * Public Methods
     *****************************************************/

    override fun toString(): String {
        return "CommentReplyItem { targetComment: ${getTargetComment()}, depth: ${CommentDepth.toDebugString(depth)} }"
    }

    /**
     * With a target, the prompt uses the reply-to string filled with the creator's first name;
     * otherwise it uses the generic reply string.
     */
    fun buildText(): MNString {
        return commentTarget
            ?.let { MNString.fromStringRes(R.string.comment_input_reply_text_to, it.creator.firstName) }
            ?: MNString.fromStringRes(R.string.comment_input_reply_text)
    }

}
