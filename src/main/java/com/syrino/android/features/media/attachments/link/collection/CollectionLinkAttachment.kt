/*
 * Builds a collection link attachment from embedded link data. The id and URL come from the link
 * itself, while the title, collection id and avatar URLs come from its nested collection.
 */
package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class CollectionLinkAttachment : BaseLinkAttachment() {

    var collectionId: Long = -1
    var avatarUrls: List<String> = emptyList()

    companion object {
        fun empty() = CollectionLinkAttachment()
        fun create(embeddedLinkData: EmbeddedLinkData): CollectionLinkAttachment {
            val attachment = CollectionLinkAttachment()
            with (attachment) {
                linkId = embeddedLinkData.id
                url = embeddedLinkData.url
                // Without a nested collection, the title stays empty, collectionId stays -1 and
                // avatarUrls stays an empty list.
                embeddedLinkData.spacesCollection?.let {
                    title = it.name
                    collectionId = it.id
                    avatarUrls = it.avatarUrls
                }
            }
            return attachment
        }
    }
}
