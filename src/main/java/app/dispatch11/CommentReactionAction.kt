package app.dispatch11

import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData

/**
 * Receives the emoji picked for the comment of [model]: the user's reaction for that emoji is
 * toggled in [currentUserReactions], and once the comment's reactions are updated [component]
 * shows them. [kind] names the call site (22: the legacy post detail's comment react button).
 */
class CommentReactionAction(
    val model: CommentModel,
    val currentUserReactions: MutableList<CurrentUserEmojiReactionData>,
    val kind: Int,
    val component: CommentComponent,
) : (String) -> Unit {
    override fun invoke(emoji: String) {
        model.comment.updateReactions(emoji, currentUserReactions) {
            component.refreshReactions(model.getReactions(), currentUserReactions)
        }
    }
}
