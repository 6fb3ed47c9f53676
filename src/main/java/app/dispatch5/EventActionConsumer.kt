package app.dispatch5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventPassData
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.screens.PostDetailFragment
import java.io.Serializable

/**
 * Success side of an event pass fetch started from [composite]'s event link: [action] runs first
 * (the error side runs it too), then the event's link opens with the pass that the event now holds.
 * [kind] names the call site (1: the event info link).
 */
class EventActionConsumer(
        val composite: EventInfoComposite,
        val action: MNAction,
        val kind: Int
) : MNConsumer<EventPassData>, Serializable {
    override fun acceptThrows(pass: EventPassData) {
        action.run()
        PostDetailFragment.openEventLink(composite.event)
    }
}
