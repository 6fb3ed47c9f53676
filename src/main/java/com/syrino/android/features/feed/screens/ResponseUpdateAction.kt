/*
 * Pushes the event's response into the fragment's RSVP status and refetches the RSVP members for
 * the card. Kind 0 also increments the fragment's id counter and then closes the loading dialog,
 * while any other kind only updates the status and refetches.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class ResponseUpdateAction(
    private val fragment: LegacyPostDetailFragment,
    private val event: Event,
    private val card: EventCard,
    private val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                fragment.rsvpStatus.value = event.response
                fragment.idFlow.value += 1
                fragment.fetchRsvpMembers(card)
                // The dialog is closed only after the refetch has been started.
                LoadingDialog.close()
            }
            else -> {
                fragment.rsvpStatus.value = event.response
                fragment.fetchRsvpMembers(card)
            }
        }
    }
}
