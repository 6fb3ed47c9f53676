/*
 * Attachment model whose externalLinkAttachment property casts the base attachment, throwing if it
 * holds any other type.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class ExternalLinkAttachmentModel : BaseAttachmentModel<ExternalLinkAttachmentModel>() {
    val externalLinkAttachment: ExternalLinkAttachment
        get() = attachment as ExternalLinkAttachment
}
