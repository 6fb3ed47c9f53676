/*
 * A click starts the event's RSVP handling from the populator's fragment with a NONE response; one
 * callback re-populates the card for the post, and the other does nothing.
 */
package com.syrino.android.features.carousel.populators

import android.view.View
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.features.events.api.RsvpResponse

class RsvpClickListener(
    val event: Event,
    val populator: DiscoveryCardEventPopulator,
    val post: Post
) : View.OnClickListener {
    override fun onClick(v: View) {
        event.handleRsvpClick(
            populator.mFragment,
            RsvpResponse.NONE,
            { populator.populate(post) },
            { })
    }
}
