/*
 * Routes untyped callbacks from the legacy post detail screen into LegacyPostDetailFragment,
 * casting the argument to the type each index expects. Index 0 handles the composer's post button.
 * Index 1 and the default branch handle CommandError. Index 2 opens the members-not-mentioned
 * dialog, 3 acts on more-menu results and 4 asks the fragment to refresh its view. If the argument
 * has the wrong type for its index, the cast throws out of acceptThrows.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

// The index selects which of the fragment's callbacks this instance runs.
class LegacyPostDetailConsumer(
    val self: LegacyPostDetailFragment,
    val index: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(it: Any) {
        when (index) {
            0 -> {
                val model = it as ComposerBarModel
                Timber.d("Editor Post Button Clicked...")
                // The fragment's committing flag blocks a second commit while one is running. The
                // model is marked busy, and ComposerIdleAction(model, 0) is passed to
                // commitDraftComment as its callback.
                if (!self.isCommittingDraftComment) {
                    model.markBusy()
                    self.commitDraftComment(true, ComposerIdleAction(model, 0))
                }
            }
            1 -> {
                it as CommandError
                // On error the RSVP member list is reset to empty.
                self.rsvpMembers.value = emptyList()
            }
            2 -> {
                val memberList = it as ArrayList<*>
                Timber.d("Launching Members Not Mentioned Popup...")
                // The unchecked cast relies on the list holding MemberData.
                self.commitConfirmationRequestId = MembersNotMentionedPopup.showAppropriateDialog(memberList as ArrayList<MemberData>)
            }
            3 -> {
                val result = it as MoreMenuResult
                when (result.menuAction) {
                    // Adding a reaction opens a picker whose handler, ReactionPickerHandler index
                    // 1, applies the chosen reaction to the post card. REACTION_SELECTED just
                    // marks the recycler model dirty.
                    MoreMenuAction.POST_ADD_REACTION ->
                        EmojiPickerDialog(ReactionPickerHandler(self, 1)).show()
                    MoreMenuAction.REACTION_SELECTED ->
                        self.recyclerComponent.model.markDirty()
                    MoreMenuAction.POST_EDIT ->
                        PostFragment.fromPostCard(self.postCard).show()
                    // These actions need no follow-up on this screen.
                    MoreMenuAction.POST_MUTED,
                    MoreMenuAction.NOTHING,
                    MoreMenuAction.POST_UNSAVED,
                    MoreMenuAction.POST_SHARED,
                    MoreMenuAction.MEMBER_BLOCKED,
                    MoreMenuAction.POST_SEND_TO_DRAFT,
                    MoreMenuAction.LEARN_MORE,
                    MoreMenuAction.PENDING -> {
                    }
                    MoreMenuAction.POST_COMMENTS_TOGGLE ->
                        self.refreshPostDetail()
                    MoreMenuAction.POST_DELETED,
                    MoreMenuAction.POST_BLACKLIST_TOGGLE -> {
                        // The draft comment is cleared before leaving, so it is not kept for a
                        // post that was deleted or blacklisted.
                        DraftComment.clear()
                        FragmentNavigator.handleBackPressed()
                    }
                    MoreMenuAction.POST_COMMENT ->
                        self.post(LegacyPostDetailRunnable(self, 2))
                }
            }
            4 -> {
                // The SolmeBex is only type-checked. The refresh depends on the flag in the
                // intent.
                it as SolmeBex
                val intent = Intent().putExtra("Key::update_view", true)
                self.updateViewIfReady(intent)
            }
            else -> {
                val error = it as CommandError
                // The loading dialog is closed before the toast. If the error has no message, a
                // string from resolveString is shown instead.
                LoadingDialog.close()
                ToastUtil.showError(error.message ?: self.resolveString(2131952382))
            }
        }
    }
}
