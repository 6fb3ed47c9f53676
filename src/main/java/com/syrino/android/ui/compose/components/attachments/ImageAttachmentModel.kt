/*
 * Carries just the url the image component loads, copied from an ImageAttachment's imageUrl.
 */
package com.syrino.android.ui.compose.components.attachments

import com.syrino.android.features.media.attachments.image.ImageAttachment

data class ImageAttachmentModel(
    val url: String,
) {
    companion object {
        fun fromAttachment(attachment: ImageAttachment) = ImageAttachmentModel(attachment.imageUrl)
    }
}
