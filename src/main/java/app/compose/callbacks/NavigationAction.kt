package app.compose.callbacks

import app.ui.screens.WebViewBridge
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

/**
 * Navigation run on the UI thread for a web page. Kind 9 hands a video the page asked to play to
 * the bridge's callback, which shows it.
 */
class NavigationAction(
    private val bridge: WebViewBridge,
    private val link: String,
    private val kind: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            else -> {
                @Suppress("UNCHECKED_CAST")
                (bridge.callback as (String) -> Any?).invoke(link)
            }
        }
    }

    companion object {
        /**
         * Leaves the Web UI the way a back navigation does (without the page's exit confirmation)
         * and then opens [link] from the screen below.
         */
        @JvmStatic
        fun followLink(fragment: WebFragment, link: String) {
            fragment.isExiting = true
            FragmentNavigator.handleBackPressed()
            UrlUtil.handleUrl(link)
        }
    }
}
