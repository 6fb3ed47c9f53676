/*
 * Handles an emoji picked for a comment by updating that comment's reactions from what
 * UserReactionsRepository holds for it, then asking the fragment to refresh the comment. kind only
 * chooses which CommentThreadInvoker variant is handed to updateReactions as the completion: 1 for
 * kind 0 and 2 for every other kind.
 */
package app.comments.actions

import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.reactions.data.UserReactionsRepository

/**
 * Emoji selection callback. Updates the comment's reactions, passing a [CommentThreadInvoker]
 * picked by [kind] as the completion, then notifies the fragment.
 */
internal class CommentEmojiSelectionHandler(
    private val kind: Int,
    private val comment: Comment,
    private val fragment: CommentThreadFragment,
    private val isNested: Boolean,
) : (String) -> Unit {
    /**
     * Both branches look up reactions by the COMMENT type and the comment id. They copy them with
     * toMutableList, so updateReactions gets a list it can change.
     */
    override fun invoke(selectedEmoji: String) {
        when (kind) {
            0 -> {
                // Kind 0 passes invoker variant 1; the else branch passes variant 2, with
                // otherwise identical arguments.
                comment.updateReactions(
                    selectedEmoji,
                    UserReactionsRepository
                        .getReactionsByTypeAndId(TargetableType.COMMENT, comment.id)
                        .toMutableList(),
                    CommentThreadInvoker(1, comment, fragment, isNested)
                )
                // Runs as soon as updateReactions returns, using the same id and nesting flag that
                // were given to the invoker.
                fragment.notifyCommentChanged(comment.id, isNested)
            }
            else -> {
                comment.updateReactions(
                    selectedEmoji,
                    UserReactionsRepository
                        .getReactionsByTypeAndId(TargetableType.COMMENT, comment.id)
                        .toMutableList(),
                    CommentThreadInvoker(2, comment, fragment, isNested)
                )
                fragment.notifyCommentChanged(comment.id, isNested)
            }
        }
    }
}
