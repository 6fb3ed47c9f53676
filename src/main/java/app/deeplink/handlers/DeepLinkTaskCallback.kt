package app.deeplink.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import java.io.Serializable

/**
 * Steps of a deep link's handling, selected by [kind]: 0 invokes the link once its data is
 * fetched, 5 reports the link handled, 6 reports it failed.
 */
class DeepLinkTaskCallback(
    @JvmField val context: DeepLinkContext,
    @JvmField val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> DeepLinkManager.invokeLink(context)
            5 -> context.signalSuccess()
            6 -> context.signalError()
        }
    }
}
