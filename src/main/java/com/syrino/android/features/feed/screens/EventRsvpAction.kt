/*
 * Refreshes a post detail's RSVP state after an event response: both branches push the response
 * into the view model and reload the attendee list for the card.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class EventRsvpAction(
	private val fragment: PostDetailFragment,
	private val event: Event,
	private val card: EventCard,
	private val actionIndex: Int
) : MNAction, Serializable {

	override fun runThrows() {
		when (actionIndex) {
			0 -> {
				fragment.viewModel.updateRsvpStatus(event.response)
				// Only index 0 also bumps the instance version and closes the loading dialog;
				// PostDetailEventCallback builds this action with index 1.
				fragment.viewModel.bumpEventInstanceVersion()
				fragment.loadEventRsvpMembers(card)
				LoadingDialog.close()
			}
			else -> {
				fragment.viewModel.updateRsvpStatus(event.response)
				fragment.loadEventRsvpMembers(card)
			}
		}
	}
}
