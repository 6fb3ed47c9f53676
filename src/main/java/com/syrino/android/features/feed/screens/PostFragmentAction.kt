/*
 * Runs one of several post-composer operations on a PostFragment, chosen by actionId. Ids 0 to 9
 * each have a branch, and any other id opens the save-or-revert dialog for quick-post drafts. The
 * file-picker and camera branches need FullScreenContainerDialog.getInstance() to be non-null and
 * otherwise do nothing. Follow-up results come back through PostFragmentActionConsumer,
 * DispatchingConsumer or PostAttachmentResultHandler. Both 1 and 9 close the post.
 */
package com.syrino.android.features.feed.screens

import ui.dialog.actions.PostAttachmentResultHandler
import app.settings.handlers.DispatchingConsumer
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.composer.component.AttachmentFabMenuState
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class PostFragmentAction(
    val fragment: PostFragment,
    val actionId: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (actionId) {
            0 -> fragment.run {
                clearContainerBackgroundImage()
                withContainerBackgroundColorRes(2131100724)
            }
            1 -> fragment.closePost()
            2 -> {
                // Anchor the attachment menu at the FAB center, relative to the custom foreground
                val floatingActionButton = fragment.floatingActionButton
                val fabLocation = IntArray(2)
                val foregroundLocation = IntArray(2)
                floatingActionButton.getLocationInWindow(fabLocation)
                fragment.customForeground?.getLocationInWindow(foregroundLocation)
                // Example: the FAB is 56 wide at window x 300 and the foreground is at x 100, so
                // centerX = 28 + 200 = 228. If customForeground is null, foregroundLocation stays
                // at 0,0 and the offset is relative to the window.
                val centerX = floatingActionButton.width / 2.0f + (fabLocation[0] - foregroundLocation[0]).toFloat()
                val centerY = floatingActionButton.height / 2.0f + (fabLocation[1] - foregroundLocation[1]).toFloat()
                val fabOffset = Offset(centerX, centerY)
                val fabSize = Size(floatingActionButton.width.toFloat(), floatingActionButton.height.toFloat())
                fragment.attachmentMenuState.value =
                    AttachmentFabMenuState(true, fabOffset, fabSize, emptyList())
            }
            3 -> {
                val onValidMention = PostFragmentActionConsumer(fragment, 4)
                // A valid mention is reported through DispatchingConsumer wrapping a
                // PostFragmentActionConsumer, and a failure goes to FeedErrorConsumer.
                fragment.getCurrentDraft().validateMention(
                    fragment,
                    fragment.composerComponent.mentionText,
                    DispatchingConsumer(onValidMention, 26),
                    FeedErrorConsumer(12)
                )
            }
            4 -> {
                // Tags are restored and the composer is refreshed before the loading dialog is
                // closed.
                fragment.getCurrentDraft().restoreOriginalTags()
                fragment.refreshComposer()
                LoadingDialog.close()
            }
            5 -> {
                val dialog = FullScreenContainerDialog.getInstance()
                if (dialog != null) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "*/*"
                    val requestCode = IdFactory.generateActivityResultRequestCode()
                    // The result handler gets the same fresh request code and is installed before
                    // the activity starts, so the result has a receiver.
                    dialog.setActivityResultHandler(PostAttachmentResultHandler(fragment, dialog, requestCode))
                    dialog.startActivityForResult(intent, requestCode)
                }
            }
            6 -> fragment.composerComponent.removeAttachment()
            7 -> {
                val dialog = FullScreenContainerDialog.getInstance()
                if (dialog != null) {
                    // The camera is launched from the dialog, and the result goes to a
                    // PostFragmentActionConsumer.
                    ExternalServiceHelper.openCameraToTakePhoto(dialog, PostFragmentActionConsumer(fragment, 7))
                }
            }
            8 -> {
                val dialog = FullScreenContainerDialog.getInstance()
                if (dialog != null) {
                    ExternalServiceHelper.openCameraToRecordVideo(dialog, PostFragmentActionConsumer(fragment, 6))
                }
            }
            9 -> fragment.closePost()
            else -> {
                // Only DraftQuickPost drafts get the dialog; other draft types, or no draft, lead
                // to nothing.
                val post = fragment.getCurrentDraft() as? DraftQuickPost
                if (post != null) {
                    DialogUtil.showSaveOrRevertPostDraftDialog(post, PostFragmentActionConsumer(fragment, 0))
                }
            }
        }
    }
}
