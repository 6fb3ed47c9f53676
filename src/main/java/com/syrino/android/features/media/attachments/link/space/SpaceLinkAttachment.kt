/*
 * Turns embedded link data into a space link attachment for the default and small space link
 * views, while empty() gives a blank instance with every field at its default.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class SpaceLinkAttachment : BaseLinkAttachment() {
    /**
     * Stays -1 when the link data carries no space.
     */
    var spaceId: Long = -1
    var imageUrl: String = ""
    var description: String = ""
    var avatarImageUrl: String = ""
    var actionText: String? = null

    companion object {

        fun empty() = SpaceLinkAttachment()

        fun create(embeddedLinkData: EmbeddedLinkData): SpaceLinkAttachment {
            return SpaceLinkAttachment().apply {
                linkId = embeddedLinkData.id
                title = embeddedLinkData.title
                imageUrl = embeddedLinkData.imageUrl
                url = embeddedLinkData.url
                description = embeddedLinkData.description
                actionText = embeddedLinkData.actionText
                // Space id and avatar are set only when a space object exists; otherwise
                // avatarImageUrl stays empty.
                embeddedLinkData.space?.also {
                    spaceId = it.id
                    avatarImageUrl = it.avatarImageUrl
                }
            }
        }
    }
}
