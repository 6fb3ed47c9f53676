package postmenu

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable

/**
 * The "all events" choice of a recurring event's post menu; [kind] 3 is delete: opens the message
 * popup in delete mode for the whole series (the single-instance choice is DeletePostAction).
 */
class PostCardCallback(private val card: PostCard, private val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        EventMessageAllPopup.createForDelete(card as EventCard).show()
    }
}
