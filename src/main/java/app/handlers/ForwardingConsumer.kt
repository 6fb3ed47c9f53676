package app.handlers

import app.dispatch6.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import java.io.Serializable

// Mode 0 forwards the received space; any other mode forwards the current network on error.
class ForwardingConsumer(
    private val consumer: CallbackDispatcher<OwnableSpace>,
    private val mode: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(t: Any) {
        when (mode) {
            // Only mode 0 reads the received value; it must be an OwnableSpace, or the cast throws
            // ClassCastException.
            0 -> consumer.accept(t as OwnableSpace)
            else -> consumer.accept(Network.current())
        }
    }
}
