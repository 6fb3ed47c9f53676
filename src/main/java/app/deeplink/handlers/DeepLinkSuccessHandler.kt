package app.deeplink.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkContext

import java.io.Serializable

import timber.log.Timber

/**
 * Success action handed to the screen launchers that a deep link opens; [mode] names the screen
 * for the log (4: Plan About). The link then completes.
 */
class DeepLinkSuccessHandler(
    private val context: DeepLinkContext,
    private val mode: Int
) : MNAction, Serializable {

    override fun runThrows() {
        if (mode == 4) Timber.d("Plan About launched from deep link")
        context.signalSuccess()
    }
}
