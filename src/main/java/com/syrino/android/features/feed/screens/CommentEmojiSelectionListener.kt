/*
 * Applies an emoji picked for a comment: it updates the comment's reactions from the user's stored
 * reactions on that comment, then tells the view model that comment changed.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.reactions.data.UserReactionsRepository

internal class CommentEmojiSelectionListener(
    private val variant: Int,
    private val comment: Comment,
    private val fragment: PostDetailFragment
) : (String) -> Unit {
    override fun invoke(selectedEmoji: String) {
        // Both branches do the same work, except that variant 0 passes notifier mode 1 and any
        // other value passes mode 0.
        when (variant) {
            // toMutableList gives updateReactions a fresh list it can change.
            0 -> comment.updateReactions(
                selectedEmoji,
                UserReactionsRepository.getReactionsByTypeAndId(TargetableType.COMMENT, comment.id).toMutableList(),
                CommentChangedNotifier(1, comment, fragment)
            ).also { fragment.viewModel.notifyCommentChanged(comment.id) }
            else -> comment.updateReactions(
                selectedEmoji,
                UserReactionsRepository.getReactionsByTypeAndId(TargetableType.COMMENT, comment.id).toMutableList(),
                CommentChangedNotifier(0, comment, fragment)
            ).also { fragment.viewModel.notifyCommentChanged(comment.id) }
        }
    }
}
