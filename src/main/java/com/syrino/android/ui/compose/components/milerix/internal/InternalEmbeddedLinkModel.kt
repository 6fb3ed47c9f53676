/*
 * Holds the display data for an internal embedded link card and builds it from an
 * InternalLinkAttachment.
 */
package com.syrino.android.ui.compose.components.milerix.internal

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment

@Immutable
data class InternalEmbeddedLinkModel(
    val faviconUrl: String,
    val spaceName: MNString,
    val title: MNString,
    val subtitle: MNString,
    val thumbnailUrl: String? = null,
) {
    companion object {
        /**
         * The favicon and space name come from the attachment's space tag, plain title and
         * description strings are wrapped with MNString.fromString, and the image URL passes
         * through unchanged.
         */
        fun fromAttachment(model: InternalLinkAttachment) = InternalEmbeddedLinkModel(
            faviconUrl = model.spaceTag.avatarUrl,
            spaceName = model.spaceTag.name,
            title = MNString.fromString(model.title),
            subtitle = MNString.fromString(model.description),
            thumbnailUrl = model.imageUrl,
        )
    }
}
