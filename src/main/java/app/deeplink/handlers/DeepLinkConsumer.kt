/*
 * Turns the result of a deep link lookup into one of three outcomes: the resolved link is handled
 * further, the url opens in the browser, or a failure goes to the callback. The two public
 * constructors differ only in parameter order. Passing the callback first makes a success handler;
 * passing openBrowser first makes an error handler. Every path first sets the launch state to
 * READY. It then either hands the callback on to DeepLinkManager or calls it directly once.
 */
package app.deeplink.handlers

import app.callbacks.CallbackForwarder
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LinkData
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Handles the outcome of a deep link lookup. Mode 0 receives the resolved [LinkData],
 * mode 1 receives the [CommandError] of a failed lookup.
 */
class DeepLinkConsumer private constructor(
    @JvmField val mode: Int,
    @JvmField val callback: (DeepLinkResult) -> Unit,
    @JvmField val openBrowser: Boolean,
    @JvmField val url: String
) : MNConsumer<Any>, Serializable {

    constructor(callback: (DeepLinkResult) -> Unit, openBrowser: Boolean, url: String) :
        this(0, callback, openBrowser, url)

    constructor(openBrowser: Boolean, callback: (DeepLinkResult) -> Unit, url: String) :
        this(1, callback, openBrowser, url)

    /**
     * obj is cast without a check. A success handler given a CommandError, or an error handler
     * given LinkData, throws ClassCastException.
     */
    override fun acceptThrows(obj: Any) {
        when (mode) {
            0 -> {
                val linkData = obj as LinkData
                LaunchManager.updateState(LaunchManager.State.READY)
                // UrlUtil normalizes the link before the deep link test, and the normalized form,
                // not linkData.link, is what gets handled.
                val updatedLink = UrlUtil.applyScheme(linkData.link)
                if (UrlUtil.isDeepLink(updatedLink)) {
                    Timber.d("Get deep link success, continuing deep link handling with " + updatedLink)
                    DeepLinkManager.handleLink(updatedLink, false, CallbackForwarder(callback as (Any?) -> Any?, 8), openBrowser, url)
                } else if (openBrowser) {
                    Timber.d("Get deep link success but returned value is not expected, launching browser")
                    // Success is reported before the browser launch, the same order the error
                    // branch uses.
                    callback.invoke(DeepLinkResult.success())
                    AppUtil.launchBrowserExclusive(url)
                } else {
                    Timber.d("Get deep link success but returned value is not expected, handling failed")
                    callback.invoke(DeepLinkResult.unresolved())
                }
            }
            else -> {
                // Every mode other than 0 lands here, not only mode 1.
                val error = obj as CommandError
                LaunchManager.updateState(LaunchManager.State.READY)
                if (openBrowser) {
                    Timber.d("Get deep link error, launching browser")
                    callback.invoke(DeepLinkResult.success())
                    AppUtil.launchBrowserExclusive(url)
                } else {
                    Timber.d("Get deep link error, handling failed")
                    callback.invoke(DeepLinkResult.endpointError(error))
                }
            }
        }
    }
}
