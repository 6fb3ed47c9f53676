/*
 * Routes a tap on a comment in a thread screen to one of three outcomes, chosen by the actionId
 * fixed at construction: the emoji reaction picker, the comment's more menu, or the author's
 * profile. Both dialog branches check whether the tapped comment is the thread root by comparing
 * its id with the fragment's parentCommentId. They pass that flag, the comment and the fragment to
 * the helper objects the dialogs call back into. The class implements (Comment) -> Unit, so it can
 * be handed over wherever a plain comment click callback is expected.
 */
package app.comments.actions

import app.comments.menu.CommentDeleteAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

class CommentClickHandler(
    val fragment: CommentThreadFragment,
    val actionId: Int,
) : (Comment) -> Unit {
    /**
     * Any actionId other than the two constants falls into the profile branch, so an unrecognised
     * id opens the profile instead of doing nothing.
     */
    override operator fun invoke(comment: Comment) {
        when (actionId) {
            ACTION_REACTION_PICKER -> {
                val isThreadRoot = comment.id == fragment.parentCommentId
                EmojiPickerDialog(
                    CommentEmojiSelectionHandler(0, comment, fragment, isThreadRoot)
                ).show()
            }

            ACTION_MORE_MENU -> {
                // The feed's cached card for this post, else the one the thread loaded; without
                // either, no menu is shown.
                val postCard = Feed.getPostCard(fragment.postId) ?: fragment.viewModel.postCard ?: return
                val isThreadRoot = comment.id == fragment.parentCommentId
                // Each menu entry gets its own helper built from the same comment and fragment;
                // the root flag goes only to the helpers that take it.
                DialogUtil.showCommentMoreDialog(
                    fragment.requireContext(),
                    postCard,
                    comment,
                    CommentThreadRunnable(fragment, comment, 0),
                    CommentFocusRunnable(0, comment, fragment, isThreadRoot),
                    CommentDeleteAction(fragment, comment, isThreadRoot, postCard),
                    CommentEmojiSelectionHandler(1, comment, fragment, isThreadRoot)
                )
            }

            else -> {
                // The keyboard is hidden before the navigation command is sent.
                AppUtil.hideKeyboard()
                // The GamificationSource marks the profile visit as coming from a COMMENT entity,
                // keyed by this comment's id.
                sendNavigationCommand(
                    NavigateToProfile(
                        userId = comment.creatorId,
                        bypassPreview = false,
                        gamificationSource = GamificationSource(GamificationEntityType.COMMENT, comment.id)
                    )
                )
            }
        }
    }

    companion object {
        private const val ACTION_REACTION_PICKER = 0
        private const val ACTION_MORE_MENU = 1
    }
}
