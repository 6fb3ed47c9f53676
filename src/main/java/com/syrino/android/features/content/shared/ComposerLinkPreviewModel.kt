/*
 * Builds the composer link preview's UI model from embedded-link data by choosing which of three
 * preview models to fill. fromEmbeddedLinkData first tests for a recognition link, then an
 * announcement link, and otherwise maps the data's fields into an external link model. Each result
 * has isResolving false and exactly one model set. The resolving state never comes from this
 * factory; it must be built with the constructor and isResolving true.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.announcement.AnnouncementLinkAttachment
import com.syrino.android.features.media.attachments.link.recognition.RecognitionLinkAttachment
import com.syrino.android.ui.compose.components.milerix.announcement.AnnouncementEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.external.ExternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.recognition.RecognitionEmbeddedLinkModel

/**
 * UI model for the composer link preview card.
 *
 * Holds either the resolving state or one of the existing preview models.
 * The component renders the first of these that is present.
 */
data class ComposerLinkPreviewModel(
    val isResolving: Boolean,
    val linkModel: ExternalEmbeddedLinkModel? = null,
    val recognitionModel: RecognitionEmbeddedLinkModel? = null,
    val announcementModel: AnnouncementEmbeddedLinkModel? = null,
) {
    companion object {

        /**
         * Creates a [ComposerLinkPreviewModel] from [EmbeddedLinkData].
         */
        fun fromEmbeddedLinkData(data: EmbeddedLinkData): ComposerLinkPreviewModel {
            // Recognition is tested before announcement, so data that passes both checks becomes a
            // recognition preview.
            return when {
                data.isRecognition() -> {
                    // Here the data passes through the attachment type's create step and then the
                    // model's fromAttachment, instead of being mapped field by field as in the
                    // external case.
                    val attachment = RecognitionLinkAttachment.create(data)
                    val model = RecognitionEmbeddedLinkModel.fromAttachment(attachment)
                    ComposerLinkPreviewModel(
                        isResolving = false,
                        recognitionModel = model,
                    )
                }
                data.isAnnouncement() -> {
                    val attachment = AnnouncementLinkAttachment.create(data)
                    val model = AnnouncementEmbeddedLinkModel.fromAttachment(attachment)
                    ComposerLinkPreviewModel(
                        isResolving = false,
                        announcementModel = model,
                    )
                }
                else -> {
                    // Fallback for any data that is neither recognition nor announcement.
                    // providerName becomes the link name, description the subtitle and imageUrl
                    // the thumbnail, whose blankness later decides whether the component caps the
                    // card at 200dp. type is 1 for video data and 0 otherwise.
                    val model = ExternalEmbeddedLinkModel(
                        linkName = MNString.fromString(data.providerName),
                        title = MNString.fromString(data.title),
                        subtitle = MNString.fromString(data.description),
                        thumbnailUrl = data.imageUrl,
                        faviconUrl = data.faviconUrl,
                        type = if (data.isVideo) 1 else 0,
                    )
                    ComposerLinkPreviewModel(
                        isResolving = false,
                        linkModel = model,
                    )
                }
            }
        }
    }
}
