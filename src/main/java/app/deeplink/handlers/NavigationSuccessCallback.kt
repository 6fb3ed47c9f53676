package app.deeplink.handlers

import com.syrino.android.app.navigation.deeplink.DeepLinkContext

import java.io.Serializable

import timber.log.Timber

/**
 * Success callback of the navigation commands that a deep link sends (feed or chat); [mode] names
 * the command for the log. Reaching the destination completes the link.
 */
class NavigationSuccessCallback(
    private val context: DeepLinkContext,
    private val mode: Int
) : () -> Unit, Serializable {

    override fun invoke() {
        when (mode) {
            1 -> Timber.d("Feed shown for deep link space ${context.spaceId}")
            22 -> Timber.d("Space chat opened from deep link")
            23 -> Timber.d("Private chat opened from deep link")
            else -> Timber.d("Deep link navigation $mode completed")
        }
        context.signalSuccess()
    }
}
