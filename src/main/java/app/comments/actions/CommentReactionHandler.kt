package app.comments.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.chat.compose.models.CommentUsersReactionsPageableModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.detail.comments.compose.CommentThreadTitle
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.data.UserReactionsRepository

/**
 * Reaction toggling, the users-reactions dialog and the thread title slot of a
 * [CommentThreadFragment], selected by [actionId].
 */
@Suppress("UNCHECKED_CAST")
class CommentReactionHandler(
    val fragment: CommentThreadFragment,
    val actionId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * actionId 0 toggles a reaction and 1 lists who reacted; for both, p1 is a Comment and p2 an
     * EmojiReactionData. Any other id renders the title slot, with p1 a Composer and p2 the
     * changed Int.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (actionId) {
            0 -> {
                val comment = p1 as Comment
                val reactionData = p2 as EmojiReactionData
                val isThreadRoot = comment.id == fragment.parentCommentId
                // toMutableList makes a new list, so the change made by updateReactions stays out
                // of the list returned here.
                val reactions = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.COMMENT, comment.id)
                    .toMutableList()
                comment.updateReactions(
                    reactionData.baseEmoji,
                    reactions,
                    CommentReactionsCallback(0, comment, fragment, isThreadRoot)
                )
                // Called after the reactions update so the changed row is redrawn.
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
                UsersReactionsDialog(baseEmoji, model).show()
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // (changed and 3) == 2 means the inputs are unchanged and the body may skip. Bit 0
                // forces it to run.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Trace start and end are paired under the same check.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -794187834,
                            changed,
                            -1,
                            "com.syrino.android.features.detail.comments.compose.CommentThreadFragment.TitleComponentSlot.<anonymous> (CommentThreadFragment.kt:413)"
                        )
                    }
                    val popupNavigation = fragment.isPopupNavigation()
                    val firstChanged = composer.changedInstance(fragment)
                    // Remembered slots are read in call order. These two blocks must keep their
                    // order, or each would get the other's stored action.
                    var firstAction = composer.rememberedValue()
                    // Actions 4 and 5 are rebuilt only on first composition or when the fragment
                    // instance changes.
                    if (firstChanged || firstAction == Composer.Empty) {
                        firstAction = CommentThreadTitleAction(fragment, 4)
                        composer.updateRememberedValue(firstAction)
                    }
                    val secondChanged = composer.changedInstance(fragment)
                    var secondAction = composer.rememberedValue()
                    if (secondChanged || secondAction == Composer.Empty) {
                        secondAction = CommentThreadTitleAction(fragment, 5)
                        composer.updateRememberedValue(secondAction)
                    }
                    CommentThreadTitle(
                        popupNavigation,
                        firstAction as () -> Unit,
                        secondAction as () -> Unit,
                        composer,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
