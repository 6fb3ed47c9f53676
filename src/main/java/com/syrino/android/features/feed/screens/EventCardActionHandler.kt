/*
 * Handles several event-card interactions on the legacy post detail screen, with kind choosing the
 * branch: an RSVP response, a video payload as a JSON string, or, for any other kind, a string
 * passed to the event's fetchInstance. Each branch casts the argument itself, so the caller must
 * pass the type that matches kind, or the cast throws ClassCastException. The RSVP and fetch
 * branches hand their results to ResponseUpdateAction, EventRsvpConsumer and
 * LegacyPostDetailConsumer.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.dialogs.LoadingDialog

class EventCardActionHandler(
    private val fragment: LegacyPostDetailFragment,
    private val card: EventCard,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(o: Any) {
        when (kind) {
            KIND_RESPONSE -> {
                o as RsvpResponse
                // The chosen response is shown at once, before handleRsvpClick reports back;
                // EventRsvpConsumer's error branch later resets it to the event's stored response.
                fragment.rsvpStatus.value = o
                val event = card.event
                event.handleRsvpClick(
                    fragment,
                    o,
                    ResponseUpdateAction(fragment, event, card, 1),
                    EventRsvpConsumer(fragment, event, 2),
                )
            }
            KIND_VIDEO -> {
                o as String
                val videoData = o.deserializeInto(
                    JSVideoSourceData::class.java
                )
                // A payload that does not deserialize gives null, and no video is launched.
                if (videoData != null) {
                    VideoManager.launch(
                        fragment,
                        VideoSource.createFromCard(card, videoData)
                    )
                }
            }
            else -> {
                o as String
                val event = card.event
                // A dark loading dialog covers the screen while the instance is fetched.
                LoadingDialog.showDark()
                event.fetchInstance(
                    fragment,
                    o,
                    ResponseUpdateAction(fragment, event, card, 0),
                    LegacyPostDetailConsumer(fragment, 5)
                )
            }
        }
    }

    /**
     * Any kind other than these two, for example 2, takes the fetch branch.
     */
    companion object {
        const val KIND_RESPONSE = 0
        const val KIND_VIDEO = 1
    }
}
