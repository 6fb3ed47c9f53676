/*
 * Task bound to a video attachment component whose kind picks one job: 0 binds and returns the
 * view binding for the component's root view, 1 runs the replace-thumbnail callback, and any other
 * value toggles captions.
 */
package video

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentVideoAttachmentBinding
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent

class VideoAttachmentTask(
    val component: VideoAttachmentComponent,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return ComponentVideoAttachmentBinding.bind(
                    component.rootView
                )
            }
            1 -> {
                // The safe call makes a missing callback a no-op, and Unit is returned either way.
                component.model.onReplaceThumbnailClicked?.run()
                return Unit
            }
            else -> {
                // Toggle captions and notify the listener of the new state
                val videoAttachment: VideoAttachment = component.model.videoAttachment
                // The flag is flipped on the model before the listener runs, so the listener gets
                // the new state; for example, true becomes false and false is passed.
                videoAttachment.isCaptionsEnabled = !videoAttachment.isCaptionsEnabled
                val onVideoCaptionsEnabled: MNConsumer<Boolean>? =
                    component.model.onVideoCaptionsEnabled
                onVideoCaptionsEnabled?.accept(videoAttachment.isCaptionsEnabled)
                return Unit
            }
        }
    }
}
