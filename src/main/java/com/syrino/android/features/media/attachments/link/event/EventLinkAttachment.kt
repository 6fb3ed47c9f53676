/*
 * Builds the event-specific link attachment from embedded link JSON data, keeping the fields that
 * the event link views read: image, start time, timezone flag, space tag, favicon and provider
 * name. create copies the generic link fields first. It then fills the post and event fields only
 * when the data carries them, so a missing part leaves the defaults declared below.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment
import java.time.ZonedDateTime

class EventLinkAttachment : BaseLinkAttachment() {

    /**
     * Stays -1 when the link data has no post.
     */
    var eventId = -1L
    var imageUrl = String.empty()
    /**
     * Defaults to the moment the object is constructed and is replaced only when the post is an
     * EventData.
     */
    var dateTime: ZonedDateTime = ZonedDateTime.now()
    var shouldShowTimezone = true
    var spaceTag: Tag = Tag.empty()
    var faviconUrl = String.empty()
    var providerName = String.empty()

    companion object
    {
        fun create(embeddedLinkData: EmbeddedLinkData): EventLinkAttachment
        {
            val embeddedLinkAttachment = EventLinkAttachment()

            embeddedLinkAttachment.linkId = embeddedLinkData.id
            embeddedLinkAttachment.title = embeddedLinkData.title
            embeddedLinkAttachment.imageUrl = embeddedLinkData.imageUrl
            embeddedLinkAttachment.url = embeddedLinkData.url
            embeddedLinkAttachment.faviconUrl = embeddedLinkData.faviconUrl
            embeddedLinkAttachment.providerName = embeddedLinkData.providerName
            // Without a post, eventId, spaceTag, dateTime and shouldShowTimezone keep their
            // defaults.
            embeddedLinkData.post?.let {
                embeddedLinkAttachment.eventId = it.id
                embeddedLinkAttachment.spaceTag = it.spaceTag
                (it as? EventData)?.let { eventData ->
                    val event = Event(eventData)
                    // Reached only when the post is an EventData; a post of another type still
                    // sets the id and tag but leaves the date and timezone flag at their defaults.
                    embeddedLinkAttachment.dateTime = event.eventStart
                    embeddedLinkAttachment.shouldShowTimezone = event.shouldShowTimezone()
                }
            }

            return embeddedLinkAttachment
        }

        fun empty(): EventLinkAttachment
        {
            return EventLinkAttachment()
        }
    }

}
