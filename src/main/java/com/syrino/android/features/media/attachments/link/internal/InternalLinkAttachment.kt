/*
 * Holds the data for a link preview, built either from embedded link data or from a comment's
 * embedded link. All fields start empty and a factory fills them in one pass.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class InternalLinkAttachment : BaseLinkAttachment() {
    var description = String.empty()
    var imageUrl = String.empty()
    var spaceTag = Tag.empty()

    companion object {
        fun empty(): InternalLinkAttachment {
            return InternalLinkAttachment()
        }

        // When there is no post, spaceTag keeps its empty default instead of becoming null.
        fun create(embeddedLinkData: EmbeddedLinkData): InternalLinkAttachment {
            return InternalLinkAttachment().apply {
                linkId = embeddedLinkData.id
                url = embeddedLinkData.url

                imageUrl = embeddedLinkData.imageUrl
                title = embeddedLinkData.title
                description = embeddedLinkData.description

                embeddedLinkData.post?.let {
                    spaceTag = it.spaceTag
                }
            }
        }

        // Delegates to the data overload, so both factories fill the same fields.
        fun create(comment: Comment): InternalLinkAttachment {
            return create(comment.embeddedLink)
        }
    }
}
