/*
 * Stores incoming event data on an Event and then runs a follow-up action, with kind deciding how
 * the incoming value is read. Kind 0 takes EventData as it is, and every other kind converts an
 * EventInstanceData first.
 */
package app.ui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.models.Event
import java.io.Serializable

class EventAcceptor(
    private val event: Event,
    private val action: MNAction,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    /**
     * A value of the wrong type for the kind throws at the cast before setData, so the action does
     * not run.
     */
    override fun acceptThrows(it: Any) {
        when (kind) {
            0 -> {
                event.setData(it as EventData)
                action.run()
            }
            1 -> {
                event.setData(EventData.createFromInstance(it as EventInstanceData))
                action.run()
            }
            else -> {
                event.setData(EventData.createFromInstance(it as EventInstanceData))
                action.run()
            }
        }
    }
}
