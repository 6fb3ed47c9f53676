package com.syrino.android.features.webui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.webui.compose.BottomWebNavBar
import com.syrino.android.features.webui.compose.BottomWebNavBarModel

/**
 * The work a web page hands back to the app: the external page's navigation footer, and the four
 * refreshes that run in parallel when the page closes (each reports done, success or not, so
 * closing never waits on a failed refresh).
 */
internal object Tasks
{
    /**
     * Footer of an external page: back and forward follow the page history the fragment records
     * on each load; the other two open the page in the browser and reload it.
     */
    @Composable
    fun refreshForWebPageStop(fragment: WebFragment)
    {
        BottomWebNavBar(
            BottomWebNavBarModel(
                canGoBack = fragment.canGoBack,
                canGoForward = fragment.canGoForward,
                onBackClick = { fragment.webView.goBack() },
                onForwardClick = { fragment.webView.goForward() },
                onOpenInBrowserClick = {
                    val url = fragment.webView.url ?: fragment.payload.targetUrl
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                },
                onRefreshClick = { fragment.webView.reload() },
            )
        )
    }

    fun refreshUser(fragment: WebFragment, onDone: () -> Unit)
    {
        User.current().refresh(fragment, onSuccess = MNAction { onDone() }, onError = MNConsumer { onDone() })
    }

    fun refreshSpace(fragment: WebFragment, onDone: () -> Unit)
    {
        fragment.payload.spaceContext.refresh(fragment, MNAction { onDone() }, MNConsumer { onDone() })
    }

    /** The network's branding (theme, banners) comes with the network itself. */
    fun ensureBranding(fragment: WebFragment, onDone: () -> Unit)
    {
        Network.current().refresh(fragment, MNAction { onDone() }, MNConsumer { onDone() })
    }

    /** Feeds may show what the page changed, so every feed reloads the next time it is shown. */
    fun refreshContent(fragment: WebFragment, onDone: () -> Unit)
    {
        Feed.markAllStale()
        onDone()
    }
}
