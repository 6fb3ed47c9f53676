/*
 * Exposes the generic attachment as an internal link attachment; the cast throws for any other
 * type.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class InternalLinkAttachmentModel : BaseAttachmentModel<InternalLinkAttachmentModel>() {
    val internalLinkAttachment: InternalLinkAttachment
        get() = attachment as InternalLinkAttachment
}
