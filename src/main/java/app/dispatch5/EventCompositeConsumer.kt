package app.dispatch5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Runs once an event instance has been fetched for [composite]: the loading dialog that the fetch
 * opened is closed and the composite is repopulated with the new instance. [kind] names the call
 * site (1: the calendar return of an event card).
 */
class EventCompositeConsumer(
        val composite: EventComposite,
        val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        LoadingDialog.close()
        composite.model.markDirty()
    }
}
