/*
 * Handles the two reaction gestures on a thread comment. A toggle reads the reactions stored for
 * the comment from UserReactionsRepository and lets the Comment update itself, with a
 * CommentThreadInvoker as its callback. It then asks the fragment to refresh that comment. A
 * listing builds a pageable model keyed by comment, post and base emoji, then hands it to
 * UsersReactionsDialog.
 */
package app.comments.actions

import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.chat.compose.models.CommentUsersReactionsPageableModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.data.UserReactionsRepository

/**
 * Reaction toggling and the users-reactions dialog of a [CommentThreadFragment], selected by
 * [actionId]. CommentThreadFragment.TitleComponentSlot renders the thread's title.
 */
@Suppress("UNCHECKED_CAST")
class CommentReactionHandler(
    val fragment: CommentThreadFragment,
    val actionId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * actionId 0 toggles a reaction and 1 lists who reacted; for both, p1 is a Comment and p2 an
     * EmojiReactionData.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (actionId) {
            0 -> {
                val comment = p1 as Comment
                val reactionData = p2 as EmojiReactionData
                val isThreadRoot = comment.id == fragment.parentCommentId
                // toMutableList makes a fresh list, so updateReactions works on its own copy
                // rather than the list the repository returned.
                val reactions = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.COMMENT, comment.id)
                    .toMutableList()
                comment.updateReactions(
                    reactionData.baseEmoji,
                    reactions,
                    CommentThreadInvoker(0, comment, fragment, isThreadRoot)
                )
                // The refresh runs after updateReactions returns, with isThreadRoot true only when
                // the comment's id equals parentCommentId.
                fragment.notifyCommentChanged(comment.id, isThreadRoot)
            }
            1 -> {
                val comment = p1 as Comment
                val reactionData = p2 as EmojiReactionData
                val baseEmoji = reactionData.baseEmoji
                val model = CommentUsersReactionsPageableModel()
                model.commentId = comment.id
                model.postId = fragment.postId
                model.baseEmoji = reactionData.baseEmoji
                // The dialog and its model both get the base emoji, so the listing is limited to
                // that one emoji.
                UsersReactionsDialog(baseEmoji, model).show()
            }
        }
        // Any other actionId does nothing, and Unit is still returned because the Function2
        // signature needs a value.
        return Unit
    }
}
