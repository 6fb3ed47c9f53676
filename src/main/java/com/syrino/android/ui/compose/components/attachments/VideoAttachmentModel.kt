/*
 * Turns a VideoAttachment into an immutable data class for the Compose attachment components. The
 * fromAttachment factory copies over its ID, status, timestamps and thumbnail.
 */
package com.syrino.android.ui.compose.components.attachments

import com.syrino.android.features.media.attachments.video.VideoAttachment

/**
 * Wraps VideoAttachment data.
 */
data class VideoAttachmentModel(
    val thumbnailUrl: String,
    val videoId: Long,
    val assetStatus: String,
    val updatedAt: String? = null,
    val predictedCompletionTime: String? = null
) {
    companion object {
        /**
         * Creates a VideoAttachmentModel from a VideoAttachment.
         */
        fun fromAttachment(attachment: VideoAttachment): VideoAttachmentModel {
            // A missing thumbnail URL becomes an empty string through orEmpty, so thumbnailUrl is
            // never null. The other fields are copied as they are.
            return VideoAttachmentModel(
                thumbnailUrl = attachment.getThumbnailUrl().orEmpty(),
                videoId = attachment.videoId,
                assetStatus = attachment.assetStatus,
                updatedAt = attachment.updatedAt,
                predictedCompletionTime = attachment.predictedCompletionTime
            )
        }
    }
}
