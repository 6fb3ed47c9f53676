/*
 * Shared contract for the default and small event link views. Its default method,
 * setWithEventLinkAttachment, reads the model's event attachment and calls each setter in turn, so
 * implementers supply only the individual setters plus the remove-link ones from
 * RemovableLinkAttachmentView.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView
import java.time.ZonedDateTime

interface EventLinkAttachmentView: RemovableLinkAttachmentView {

    fun setWithEventLinkAttachment(model: EventLinkAttachmentModel)
    {
        val eventLinkAttachment = model.eventLinkAttachment

        setTitle(eventLinkAttachment.title)
        setDate(eventLinkAttachment.dateTime, eventLinkAttachment.shouldShowTimezone)
        setImage(eventLinkAttachment.imageUrl)
        setBadge(eventLinkAttachment.spaceTag)
        setOnRemoveListener(model.onRemoveAttachment)
        // The remove button is shown only when the model allows editing.
        toggleRemoveLink(model.allowEdit)
    }

    fun setDate(dateTime: ZonedDateTime, shouldShowTimezone: Boolean)

    fun setBadge(tag: Tag)

    fun setImage(url: String)

    fun setTitle(text: String)

}
