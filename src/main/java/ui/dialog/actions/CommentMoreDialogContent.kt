/*
 * Renders a comment's more-menu inside a small dialog. The menu shows a recent-reactions bar, then
 * share and report actions, plus edit, delete and profile actions depending on the comment's
 * permission flags and authorship. Each action hands off to a callback passed in, to DialogUtil or
 * to CommentMenuAction.
 */
package ui.dialog.actions

import android.content.Context
import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.reactions.components.RecentReactionsBar
import com.syrino.android.features.reactions.services.AppRecentEmojiProvider
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Dialog Content for a comment's more menu
 */
class CommentMoreDialogContent(
    private val context: Context,
    private val postCard: PostCard,
    private val comment: Comment,
    private val onEdit: MNAction,
    private val onReport: MNAction,
    private val onDelete: MNAction,
    private val onEmojiSelected: (String?) -> Unit,
) {
    /**
     * Must run with a SmallDialogScope receiver, which supplies dismiss and Action. The log line
     * runs on every composition.
     */
    @Composable
    fun SmallDialogScope.Content() {
        // Both reaction callbacks dismiss the dialog first. Picking an emoji passes it on, while
        // the other callback passes null.
        RecentReactionsBar(
            AppRecentEmojiProvider(context),
            { emoji: String ->
                dismiss()
                onEmojiSelected(emoji)
            },
            {
                dismiss()
                onEmojiSelected(null)
            }
        )

        // Share is always offered and opens a confirmation dialog for this comment.
        Action(MNString.fromStringRes(R.string.comment_share_cta)) {
            DialogUtil.showShareConfirmationDialog(context, comment)
        }

        if (comment.canCurrentUserEdit) {
            Action(MNString.fromStringRes(R.string.comment_edit_cta)) { onEdit() }
        }

        // Report is offered regardless of the comment's permission flags.
        Action(MNString.fromStringRes(R.string.dialog_action_report)) { onReport() }

        if (comment.canCurrentUserDelete) {
            Action(MNString.fromStringRes(R.string.common_delete)) { onDelete() }
        }

        // Only offered for comments written by someone else
        if (!comment.isUserComment) {
            Action(MNString.fromStringRes(R.string.more_menu_center_title_profile)) {
                CommentMenuAction(comment,
                postCard).invoke()
            }
        }

        Timber.d("Showing Comment More Dialog...")
    }
}
