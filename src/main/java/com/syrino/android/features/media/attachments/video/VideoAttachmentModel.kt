/*
 * Model for VideoAttachmentComponent, adding caption and replace-thumbnail callbacks, a component
 * style and an upload processing type to the base attachment model. The component reads the style
 * and callbacks, and sets uploadProcessingType to PROCESSING once progress reaches 100.
 */
package com.syrino.android.features.media.attachments.video

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.VideoUploadProcessingType
import com.syrino.android.features.media.attachments.BaseAttachmentModel
import com.syrino.android.features.media.attachments.video.styles.PostVideoAttachmentComponentStyle
import com.syrino.android.features.media.attachments.video.styles.VideoAttachmentComponentStyle

class VideoAttachmentModel : BaseAttachmentModel<VideoAttachmentModel>() {

    var onVideoCaptionsEnabled: MNConsumer<Boolean>? = null
    var onReplaceThumbnailClicked: MNAction? = null
    var componentStyle: VideoAttachmentComponentStyle = PostVideoAttachmentComponentStyle()
    var uploadProcessingType: VideoUploadProcessingType? = null

    /**
     * Casts the base attachment, so reading this throws unless attachment holds a VideoAttachment.
     */
    val videoAttachment: VideoAttachment
        get() = attachment as VideoAttachment
}
