/*
 * Consumes a Boolean result for an event and then runs the given callback. Selector 1 instead runs
 * the action that the event composite builds around that callback.
 */
package app.dispatch5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.feed.components.events.EventInfoComposite
import java.io.Serializable

class EventLinkConsumer(
        val composite: EventInfoComposite,
        val callback: MNAction,
        val selector: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(t: Any) {
        when (selector) {
            0 -> {
                // Open the external event link only when nothing else handled it.
                if (!(t as Boolean)) {
                    AppUtil.launchBrowser(this.composite.event.eventPass.externalEventLink)
                }
                this.callback.run()
            }
            1 -> {
                // Here t is ignored, and the callback is reached only through
                // buildActionWithTitle.
                this.composite.buildActionWithTitle(this.callback).action.run()
            }
            else -> {
                // Unknown selectors behave exactly like selector 0.
                if (!(t as Boolean)) {
                    AppUtil.launchBrowser(this.composite.event.eventPass.externalEventLink)
                }
                this.callback.run()
            }
        }
    }
}
