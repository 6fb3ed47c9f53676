/*
 * Takes calls from article page scripts and turns them into native actions. These resize the
 * hosting WebView, open links, videos and images, and keep the latest iframe bounds. Link and
 * video requests move to the UI thread before they act.
 */
package app.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.deferred.DispatchingThunk
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.updateHeightFromContentResize
import com.syrino.android.features.feed.compose.cards.components.articlebody.IframeRect
import com.syrino.android.features.feed.compose.cards.components.articlebody.parseIframeRects
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog

class ArticleJsBridge(val callback: (String) -> Unit) {

    /**
     * The factory attaches this after construction, and resize reports are ignored while it is
     * null.
     */
    var webView: WebView? = null
    var ready = false

    /**
     * Volatile because script calls write it on the bridge thread while other threads may read it.
     */
    @Volatile
    var iframeRects: List<IframeRect> = emptyList()

    @JavascriptInterface
    fun onContentResized(height: Int) {
        webView?.let { it.updateHeightFromContentResize(height) }
    }

    @JavascriptInterface
    fun onWindowLoaded() {
        // Nothing to do once the page has loaded.
    }

    @JavascriptInterface
    fun openInBrowser(url: String, isExternal: Boolean, excerpt: String?, isPremium: Boolean) {
        AppUtil.runOnUiThread(OpenUrlAction(0, url, isExternal))
    }

    @JavascriptInterface
    fun openVideo(videoUrl: String?) {
        // A null URL from the script is ignored.
        if (videoUrl == null) return
        AppUtil.runOnUiThread(DispatchingThunk(this, videoUrl, 5))
    }

    @JavascriptInterface
    fun openImage(imageUrl: String?) {
        if (imageUrl == null) return
        FragmentNavigator.showDialog(ViewImageGalleryDialog.createUsingUrl(imageUrl))
    }

    @JavascriptInterface
    fun setIframeBounds(json: String) {
        iframeRects = parseIframeRects(json)
    }
}
