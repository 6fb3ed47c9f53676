package app.dispatch5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/**
 * Runs when a paging request of an event's RSVP list has finished (after success and error alike):
 * the link that was marked busy when the request started stops being busy. [kind]
 * names the call site (1: next instance, 2: previous instance).
 */
class BusyClearConsumer(
        val link: LinkModel,
        val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        link.markIdle()
    }
}
