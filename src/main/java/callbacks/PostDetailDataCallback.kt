package callbacks

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.utils.sendNavigationCommand

/**
 * Tap on a member of an event's attendee row in the post detail: opens that member's profile.
 * [kind] names the call site (27: the attendee row of the event details).
 */
class PostDetailDataCallback(val kind: Int) : (Long) -> Unit
{
    override fun invoke(memberId: Long)
    {
        sendNavigationCommand(NavigateToProfile(memberId))
    }
}
