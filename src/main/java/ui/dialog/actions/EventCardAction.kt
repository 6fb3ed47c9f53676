/*
 * Handles a tap tied to an event card, and kind picks the outcome: open the post, open the
 * attributed user's profile, hand the card to PostDetailFragment, or show the RSVP members list.
 * The secondary constructor always gives kind 2.
 */
package ui.dialog.actions

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

class EventCardAction(
    val eventCard: EventCard,
    val kind: Int,
) : Function0<Unit> {

    // The fragment is only part of the signature; it is not kept
    constructor(eventCard: EventCard, fragment: PostDetailFragment) : this(eventCard, 2)

    override fun invoke() {
        // Any kind above 2, and any negative kind, falls through to the RSVP members sheet.
        when (kind) {
            0 -> {
                Timber.d("View Event Selected")
                PostNavigationBuilder().withPostCard(eventCard).go()
            }
            1 -> sendNavigationCommand(NavigateToProfile(eventCard.attributedUser.id))
            2 -> PostDetailFragment.onEventCardClicked(eventCard)
            else -> RsvpMembersFragment.Companion.create(eventCard).show()
        }
    }
}
