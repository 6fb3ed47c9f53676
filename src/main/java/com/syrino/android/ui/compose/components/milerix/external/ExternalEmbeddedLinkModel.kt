/*
 * Holds the fields an external link preview displays and maps an ExternalLinkAttachment onto them.
 * faviconTitle becomes linkName, and description becomes subtitle.
 */
package com.syrino.android.ui.compose.components.milerix.external

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment

data class ExternalEmbeddedLinkModel(
    val linkName: MNString,
    val faviconUrl: String,
    val title: MNString,
    val subtitle: MNString,
    val type: Int,
    var actionText: MNString? = null,
    val thumbnailUrl: String
) {
    /**
     * Both flags are computed once from type at construction. For example, 1 gives isVideo, 2
     * gives isImage, and any other value leaves both false.
     */
    val isVideo = type == 1
    val isImage = type == 2

    companion object {
        /**
         * actionText keeps its null default, so thumbnailUrl must be passed by name because it
         * comes after that defaulted parameter.
         */
        fun fromAttachment(attachment: ExternalLinkAttachment): ExternalEmbeddedLinkModel {
            return ExternalEmbeddedLinkModel(
                MNString.fromString(attachment.faviconTitle),
                attachment.faviconUrl,
                MNString.fromString(attachment.title),
                MNString.fromString(attachment.description),
                attachment.type,
                thumbnailUrl = attachment.imageUrl
            )
        }
    }
}
