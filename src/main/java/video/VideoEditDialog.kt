package video

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * The edit dialog of a video attachment in a draft: replace its thumbnail ([VideoAttachmentTask]
 * kind 1) and turn its captions on or off (any other kind).
 */
@Composable
fun SmallDialogScope.showEditDialog(component: VideoAttachmentComponent) {
    val model = component.model as VideoAttachmentModel
    Action(MNString.fromStringRes(R.string.video_edit_replace_thumbnail), { VideoAttachmentTask(component, 1).invoke() })
    Toggle(MNString.fromStringRes(R.string.video_edit_captions), model.videoAttachment.isCaptionsEnabled, { VideoAttachmentTask(component, 2).invoke() })
}
