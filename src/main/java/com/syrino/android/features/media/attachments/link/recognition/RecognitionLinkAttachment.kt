/*
 * Turns embedded link data into a recognition link attachment, copying the id, title, url,
 * description, favicon and provider name straight across.
 */
package com.syrino.android.features.media.attachments.link.recognition

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class RecognitionLinkAttachment : BaseLinkAttachment() {
    var description: String = ""
    var imageUrl: String = ""
    var faviconUrl: String = ""
    var providerName: String = ""

    companion object {

        fun create(embeddedLinkData: EmbeddedLinkData): RecognitionLinkAttachment {
            return RecognitionLinkAttachment().apply {
                linkId = embeddedLinkData.id
                title = embeddedLinkData.title
                url = embeddedLinkData.url
                description = embeddedLinkData.description
                // A gift transaction's definition avatar wins when both the transaction and its
                // avatar url are present; otherwise the link's own image url is used.
                imageUrl = embeddedLinkData
                    .giftTransaction
                    ?.giftDefinitionAvatarUrl
                    ?: embeddedLinkData.imageUrl
                faviconUrl = embeddedLinkData.faviconUrl
                providerName = embeddedLinkData.providerName
            }
        }
    }
}
