/*
 * Opens an event card when invoked as a one-argument callback. The kind given at construction
 * decides how the argument is read: as a list-card model, with an analytics gesture event sent
 * first, or as an RSVP response.
 */
package app.handlers2

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.eventlistcard.EventListCardModel
import com.syrino.android.features.feed.models.EventCard

// Opens the given event card; `kind` picks which callback source this instance serves.
class CardSelectFunction(
    private val card: EventCard,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Only 0 takes the list-card path; every other value, including negatives, takes the RSVP
        // path.
        when (kind) {
            0 -> {
                // A null or differently typed argument throws at this cast before anything else
                // runs.
                val model = p1 as EventListCardModel
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_detail")
                // Navigation uses the card captured at construction, not the callback argument.
                ContentController.selectCard(card).go()
            }
            else -> {
                p1 as RsvpResponse
                ContentController.selectCard(card).go()
            }
        }
    }
}
