/*
 * Its pollLinkAttachment getter casts the stored attachment, so reading it fails for any other
 * attachment type.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class PollLinkAttachmentModel : BaseAttachmentModel<PollLinkAttachmentModel>() {
    val pollLinkAttachment: PollLinkAttachment
        get() = attachment as PollLinkAttachment
}
