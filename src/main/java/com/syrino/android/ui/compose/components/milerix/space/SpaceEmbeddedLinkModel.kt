/*
 * Carries the values for a space link card. fromAttachment fills the fields by position, wraps
 * title and description with MNString.fromString, and converts actionText only when the attachment
 * provides one.
 */
package com.syrino.android.ui.compose.components.milerix.space

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment

data class SpaceEmbeddedLinkModel(
    val avatarUrl: String,
    val title: MNString,
    val subtitle: MNString,
    var actionText: MNString? = null,
    val thumbnailUrl: String? = null
) {
    companion object {
        fun fromAttachment(attachment: SpaceLinkAttachment) = SpaceEmbeddedLinkModel(
            attachment.avatarImageUrl,
            MNString.fromString(attachment.title),
            MNString.fromString(attachment.description),
            attachment.actionText?.let { MNString.fromString(it) },
            attachment.imageUrl
        )
    }
}
