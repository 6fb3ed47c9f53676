/*
 * Holds one embedded external link and classifies it as link, video or image through the integer
 * type that isImage, isVideo and isLink read. create copies an EmbeddedLinkData into a new
 * instance. empty returns an unfilled instance whose type stays 4, so all three flags read false.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.data.constants.LinkMediaType
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class ExternalLinkAttachment : BaseLinkAttachment() {
    var imageUrl = String.empty()
    var description = String.empty()
    var faviconUrl = String.empty()
    var faviconTitle = String.empty()

    // 0 = link, 1 = video, 2 = image; starts at 4 until set from link data
    var type = 4
    var actionText: String? = null

    val isImage: Boolean
        get() = type == 2

    val isVideo: Boolean
        get() = type == 1

    val isLink: Boolean
        get() = type == 0

    companion object {
        fun create(embeddedLinkData: EmbeddedLinkData) = ExternalLinkAttachment().apply {
            linkId = embeddedLinkData.id
            imageUrl = embeddedLinkData.imageUrl
            title = embeddedLinkData.title
            description = embeddedLinkData.description
            faviconUrl = embeddedLinkData.faviconUrl
            // faviconTitle takes the provider name, not a page title.
            faviconTitle = embeddedLinkData.providerName
            url = embeddedLinkData.url
            actionText = embeddedLinkData.actionText
            // As an expression this when must be exhaustive, so a new LinkMediaType constant needs
            // a branch here; a missing media type falls to a plain link (0).
            type = when (embeddedLinkData.mediaType) {
                LinkMediaType.PHOTO -> 2
                LinkMediaType.VIDEO -> 1
                LinkMediaType.NONE, null -> 0
            }
        }

        fun empty() = ExternalLinkAttachment()
    }
}
