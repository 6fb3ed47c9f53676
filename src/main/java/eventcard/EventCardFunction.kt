package eventcard

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.utils.sendNavigationCommand

/**
 * Click callbacks of an [EventCard]'s details screen; [kind] selects which one runs. Kind 1 is the
 * author row: it opens the profile of the member the card is attributed to.
 */
class EventCardFunction(val card: EventCard, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> sendNavigationCommand(NavigateToProfile(card.attributedUser.id))
        }
    }
}
