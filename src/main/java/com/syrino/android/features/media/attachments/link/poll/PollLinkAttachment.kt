/*
 * Holds the data for a poll embedded as a link. create copies the shared link fields from
 * EmbeddedLinkData, then fills the poll fields only when the link carries a post; empty returns
 * all defaults.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class PollLinkAttachment : BaseLinkAttachment() {
    /**
     * Stays -1 when the link has no post, and empty() also leaves it at -1.
     */
    var pollId: Long = -1L
    var imageUrl: String = String.empty()
    var spaceTag: Tag = Tag.empty()

    companion object {fun create(embeddedLinkData: EmbeddedLinkData): PollLinkAttachment {
        val attachment = PollLinkAttachment()
        attachment.linkId = embeddedLinkData.id
        attachment.title = embeddedLinkData.title
        attachment.imageUrl = embeddedLinkData.imageUrl
        attachment.url = embeddedLinkData.url

        embeddedLinkData.post?.let { post ->
            attachment.pollId = post.id
            attachment.spaceTag = post.spaceTag
        }

        return attachment
    }

        fun empty(): PollLinkAttachment = PollLinkAttachment()
    }
}
