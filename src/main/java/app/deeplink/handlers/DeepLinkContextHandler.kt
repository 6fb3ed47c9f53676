package app.deeplink.handlers

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import java.io.Serializable

/**
 * Success callback of a navigation command sent for a deep link; kind 0 reports the link handled.
 */
class DeepLinkContextHandler(
    @JvmField val context: DeepLinkContext,
    @JvmField val kind: Int
) : () -> Unit, Serializable {

    override fun invoke() {
        when (kind) {
            0 -> context.signalSuccess()
        }
    }
}
