/*
 * Exposes the base attachment cast to a space link attachment; any other attachment type throws
 * ClassCastException on access.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class SpaceLinkAttachmentModel : BaseAttachmentModel<SpaceLinkAttachmentModel>() {
    val spaceLinkAttachment: SpaceLinkAttachment
        get() {
            return attachment as SpaceLinkAttachment
        }
}
