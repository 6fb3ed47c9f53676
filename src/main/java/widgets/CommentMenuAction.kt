package widgets

import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.reactions.data.UserReactionsRepository

/**
 * Reaction picked from a comment's more menu: the user's reaction for that emoji is toggled on the
 * comment of [model], and once its reactions are updated [component], when there is one, shows
 * them. [kind] names the call site (25: the legacy post detail's comment options menu).
 */
class CommentMenuAction(
    val model: CommentModel,
    val component: CommentComponent?,
    val kind: Int,
) : (String) -> Unit {
    override fun invoke(emoji: String) {
        val currentUserReactions = UserReactionsRepository
            .getReactionsByTypeAndId(TargetableType.COMMENT, model.comment.id)
            .toMutableList()
        model.comment.updateReactions(emoji, currentUserReactions) {
            component?.refreshReactions(model.getReactions(), currentUserReactions)
        }
    }
}
