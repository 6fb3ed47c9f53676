/*
 * Each branch casts its single argument to the type it expects, so an argument of the wrong type
 * throws. The RSVP branch updates the view model before handing the response to handleRsvpClick,
 * along with an EventRsvpAction and an attendees consumer.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.presenters.utils.JsonConverter.deserializeInto
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.media.video.VideoManager

// Event card callbacks; actionIndex selects RSVP handling, video launch or instance loading.
class PostDetailEventCallback(private val fragment: PostDetailFragment, private val card: EventCard, private val actionIndex: Int) : (Any?) -> Unit {
	override fun invoke(it: Any?) {
		when (actionIndex) {
			0 -> {
				val response = it as RsvpResponse
				fragment.viewModel.updateRsvpStatus(response)
				val event = card.event
				event.handleRsvpClick(
					fragment,
					response,
					(EventRsvpAction(fragment, event, card, 1)),
					(EventAttendeesConsumer(fragment, event))
				)
			}
			1 -> {
				val data = deserializeInto(it as String, JSVideoSourceData::class.java)
				// A null result from deserializeInto launches no video.
				if (data != null) {
					VideoManager.launch(fragment, VideoSource.createFromCard(card, data))
				}
			}
			else -> {
				// Every index other than 0 and 1 passes the argument to loadEventInstance as a
				// String.
				fragment.loadEventInstance(card, it as String)
			}
		}
	}
}
