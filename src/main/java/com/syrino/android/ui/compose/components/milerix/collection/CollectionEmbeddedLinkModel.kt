/*
 * Holds the data the collection card needs, and its companion factory copies the avatar URLs from
 * a CollectionLinkAttachment and wraps the attachment's title with MNString.fromString.
 */
package com.syrino.android.ui.compose.components.milerix.collection

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment

/**
 * Presentation model for the collection embedded link card body, built from a
 * `CollectionLinkAttachment`.
 */
data class CollectionEmbeddedLinkModel(
    val avatarUrls: List<String>,
    val title: MNString,
    val onClick: () -> Unit = {},
) {
    companion object {
        /**
         * onClick is not set here, so models built this way keep the default no-op lambda.
         */
        fun fromAttachment(model: CollectionLinkAttachment): CollectionEmbeddedLinkModel {
            return CollectionEmbeddedLinkModel(
                avatarUrls = model.avatarUrls,
                title = MNString.fromString(model.title),
            )
        }
    }
}
