/*
 * Attachment model whose planLinkAttachment getter casts attachment, throwing unless it holds a
 * PlanLinkAttachment.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class PlanLinkAttachmentModel : BaseAttachmentModel<PlanLinkAttachmentModel>()
{
    val planLinkAttachment get() = attachment as PlanLinkAttachment
}
