package app.deeplink.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Error callback of a navigation command sent for a deep link; kind 3 reports the link failed with
 * the command's error.
 */
class DeepLinkContextCallback(
    @JvmField val context: DeepLinkContext,
    @JvmField val kind: Int
) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(value: CommandError) {
        when (kind) {
            3 -> context.signalError(value)
        }
    }
}
