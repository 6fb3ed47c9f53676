package app.comments.menu

import app.comments.actions.CommentFocusRunnable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * The delete entry of a thread comment's more menu: once the member confirms, the comment is
 * deleted from [postCard], then the thread's parent leaves the screen and a reply leaves the list
 * ([CommentFocusRunnable] kind 1).
 */
class CommentDeleteAction(
    val fragment: CommentThreadFragment,
    val comment: Comment,
    val isThreadRoot: Boolean,
    val postCard: PostCard,
) : MNAction, Serializable {

    override fun runThrows() {
        DialogUtil.showCommentDeleteConfirm {
            postCard.deleteComment(fragment, comment, CommentFocusRunnable(1, comment, fragment, isThreadRoot)) {
                DialogUtil.showError(it)
            }
        }
    }
}
