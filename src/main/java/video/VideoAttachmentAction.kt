/*
 * Serializable action bound to a video attachment component, where kind picks the behaviour: 0
 * handles a tap on the attachment and any other value opens a small edit dialog.
 */
package video

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.dialogs.compose.SmallDialog
import java.io.Serializable

class VideoAttachmentAction(
    val component: VideoAttachmentComponent,
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                val model = component.model
                // A registered click handler takes precedence, so playback is attempted only when
                // none is set.
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else if (!model.allowEdit &&
                    model.videoAttachment.videoId > -1 &&
                    model.videoAttachment.assetStatus != "processing") {

                    // Reached only for non-editable attachments with a video id of zero or more
                    // whose asset status is not "processing"; any other tap does nothing.
                    VideoManager.launch(
                        MBApplication.mainActivity,
                        VideoSource.createFromVideoAttachment(model.videoAttachment)
                    )
                }
            }
            else -> {
                // Every kind other than 0, negative values included, opens the edit dialog.
                SmallDialog { showEditDialog(component) }.show()
            }
        }
    }
}
