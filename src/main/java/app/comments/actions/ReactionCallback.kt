/*
 * Adapts a two-argument reaction handler to a single-argument callback for one comment component,
 * passing that component's comment along with each chosen reaction.
 */
package app.comments.actions

import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.compose.CommentComponentModel
import com.syrino.android.features.reactions.data.EmojiReactionData

internal class ReactionCallback(
    private val onReact: (Comment, EmojiReactionData) -> Unit,
    private val item: CommentComponentModel,
    private val emphasized: Boolean
) : (EmojiReactionData) -> Unit {
    override fun invoke(reactionData: EmojiReactionData) {
        // The comment is read from item on every invocation, not captured when the callback is
        // built.
        val comment = item.comment
        if (emphasized) {
            onReact(comment, reactionData)
        } else {
            onReact(comment, reactionData)
        }
    }
}
