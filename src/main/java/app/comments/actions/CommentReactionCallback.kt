/*
 * Binds one comment to a two-argument reaction handler, so that the handler can be passed wherever
 * a single-argument reaction callback is expected.
 */
package app.comments.actions

import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.reactions.data.EmojiReactionData

internal class CommentReactionCallback(
    private val onReact: (Comment, EmojiReactionData) -> Unit,
    private val comment: Comment
) : (EmojiReactionData) -> Unit {
    override fun invoke(reactionData: EmojiReactionData) {
        onReact(comment, reactionData)
    }
}
