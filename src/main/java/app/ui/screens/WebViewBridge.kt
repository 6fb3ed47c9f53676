/*
 * Exposes methods that JavaScript in a WebView can call, each marked with JavascriptInterface, and
 * turns those calls into native actions. The actions resize the attached WebView, log that the
 * page has loaded, and open URLs, images and videos. The owner must assign webView for resize
 * events to take effect, and while it is null those events are dropped.
 */
package app.ui.screens

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.compose.callbacks.NavigationAction
import app.webview.OpenUrlAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.updateHeightFromContentResize
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import timber.log.Timber

/**
 * WebView JS Bridge
 */
class WebViewBridge(val callback: Function1<*, *>) {
    var webView: WebView? = null

    @JavascriptInterface
    fun onContentResized(contentHeight: Int) {
        webView?.updateHeightFromContentResize(contentHeight)
    }

    @JavascriptInterface
    fun onWindowLoaded() {
        Timber.d("Event description WebView: window load complete")
    }

    @JavascriptInterface
    fun openInBrowser(url: String, isLocalFile: Boolean, localFilePath: String?, shouldDisplayPreview: Boolean) {
        // The work is posted to the UI thread because WebView delivers bridge calls on a
        // background thread.
        AppUtil.runOnUiThread(OpenUrlAction(1, url, isLocalFile))
    }

    @JavascriptInterface
    fun openImage(imageUrl: String?) {
        // A null image URL from the page is ignored, and no dialog is shown.
        imageUrl?.let {
            FragmentNavigator.showDialog(ViewImageGalleryDialog.createUsingUrl(it))
        }
    }

    @JavascriptInterface
    fun openVideo(video: String?) {
        video?.let {
            AppUtil.runOnUiThread(NavigationAction(this, it, 9))
        }
    }
}
