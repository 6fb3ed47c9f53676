package lambdas

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.utils.sendNavigationCommand

/**
 * A member-id callback. Variant 19: an attendee of an event was tapped; their profile opens.
 */
class VariantFunction(@JvmField val variant: Int) : (Long) -> Unit {
    override fun invoke(memberId: Long) {
        sendNavigationCommand(NavigateToProfile(memberId))
    }
}
