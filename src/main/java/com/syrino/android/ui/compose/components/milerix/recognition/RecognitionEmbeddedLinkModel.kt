/*
 * Holds the two values a recognition card draws. fromAttachment wraps the attachment's raw title
 * with MNString.fromString and passes its imageUrl through unchanged as the badge URL.
 */
package com.syrino.android.ui.compose.components.milerix.recognition

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.recognition.RecognitionLinkAttachment

data class RecognitionEmbeddedLinkModel(
    val title: MNString,
    val badgeImageUrl: String,
) {
    companion object {
        fun fromAttachment(attachment: RecognitionLinkAttachment) = RecognitionEmbeddedLinkModel(
            MNString.fromString(attachment.title),
            attachment.imageUrl
        )
    }
}
