/*
 * Builds an announcement link attachment from embedded link data. It copies the shared id, title
 * and URL into the base fields, then adds the description, the image URL and the sender avatar
 * URL.
 */
package com.syrino.android.features.media.attachments.link.announcement

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class AnnouncementLinkAttachment : BaseLinkAttachment() {

    var description: String = ""
    var imageUrl: String = ""
    var senderAvatarUrl: String = ""

    companion object {
        fun create(embeddedLinkData: EmbeddedLinkData): AnnouncementLinkAttachment {
            val attachment = AnnouncementLinkAttachment()
            with (attachment) {
                linkId = embeddedLinkData.id
                title = embeddedLinkData.title
                url = embeddedLinkData.url
                description = embeddedLinkData.description
                imageUrl = embeddedLinkData.imageUrl
                // If the announcement object is missing, the sender avatar URL becomes an empty
                // string instead of null.
                senderAvatarUrl = embeddedLinkData.announcement?.senderAvatarUrl ?: ""
            }
            return attachment
        }
    }
}
