/*
 * Runs one post-card menu command, chosen by the integer code fixed at construction, so each menu
 * entry needs its own handler instance. Codes 0 and 1 treat the card as an event and either ask
 * single-vs-all or run a follow-up at once. The other codes open a dialog, copy the id, open the
 * move screen, select the card, or refresh it.
 */
package ui.dialog.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil

/**
 * Menu callbacks for a post card; [action] selects which one runs.
 */
internal class PostCardActionHandler(
    private val card: PostCard,
    private val action: Int
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> {
                val showAllInstancesAction: MNAction = PostMenuFollowUpAction(card, 1)

                // Codes 0 and 1 require the card to be an EventCard, or the cast fails. For a
                // recurring event, the dialog offers follow-up codes 1 and 2 as the two choices. A
                // non-recurring event runs the code-1 follow-up directly, with no dialog.
                if ((card as EventCard).event.isRecurring) {
                    DialogUtil.showSingleVsAllInstanceDialog(
                        5,
                        true,
                        showAllInstancesAction,
                        PostMenuFollowUpAction(card, 2)
                    )
                } else {
                    showAllInstancesAction.run()
                }
            }
            1 -> {
                val showAllInstancesAction: MNAction = PostMenuFollowUpAction(card, 6)

                if ((card as EventCard).event.isRecurring) {
                    // This is the same pattern as code 0, but with follow-up codes 6 and 7.
                    DialogUtil.showSingleVsAllInstanceDialog(6, true,
                        showAllInstancesAction,
                        PostMenuFollowUpAction(card, 7)
                    )
                } else {
                    showAllInstancesAction.run()
                }
            }
            2 -> {
                // The dialog content is PostCardDialogContent with code 0, built inside the
                // SmallDialog's own scope.
                SmallDialog { PostCardDialogContent(card, 0).invoke(this) }.show()
            }
            3 -> {
                // The clipboard call is asked not to toast, because the success toast below,
                // naming the post type, is shown instead.
                AppUtil.setClipboardText(
                    card.postId.toString(),
                    showToast = false
                )
                ToastUtil.showSuccess(
                    MNString.fromStringRes(
                        R.string.menu_copyId_withoutAction,
                        card.postTypeFriendly
                    )
                )
            }
            4 -> MovePostFragment.createForPost(card).show()
            // Codes 5 through 8 all do the same thing. Any code outside 0 to 8 falls through to
            // refreshing the card.
            5, 6, 7, 8 -> ContentController.selectCard(card).go()
            else -> Feed.refreshCard(card)
        }
    }
}
