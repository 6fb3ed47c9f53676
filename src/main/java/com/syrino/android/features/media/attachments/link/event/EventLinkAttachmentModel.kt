/*
 * Attachment model for event links; eventLinkAttachment casts the base attachment, and the cast
 * fails if it holds any other type.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class EventLinkAttachmentModel : BaseAttachmentModel<EventLinkAttachmentModel>()
{
    val eventLinkAttachment: EventLinkAttachment
        get() = attachment as EventLinkAttachment
}
