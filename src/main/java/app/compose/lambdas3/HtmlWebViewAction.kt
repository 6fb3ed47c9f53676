/*
 * Turns an HTML string into either a rendered WebView or a plain callback value, depending on
 * mode. In mode 0 the argument must be a Context, or the cast throws ClassCastException, and the
 * built view goes both to callback and back to the caller. In other modes the argument is ignored,
 * html itself goes to callback, and Unit is returned.
 */
package app.compose.lambdas3

import android.content.Context
import android.webkit.WebView
import com.syrino.android.data.constants.StringEncoding
import com.syrino.android.features.chat.compose.HtmlPageWebViewClient

/**
 * Mode 0 builds a static HTML web view and hands it to [callback];
 * any other mode passes [html] to [callback] when the keyboard action fires.
 */
class HtmlWebViewAction(
    @JvmField val callback: (Any?) -> Unit,
    @JvmField val html: String,
    @JvmField val mode: Int
) : (Any?) -> Any
{
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val webView = WebView(p1 as Context)
                webView.layoutParams = android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT
                )
                webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                webView.settings.javaScriptEnabled = false
                webView.settings.javaScriptCanOpenWindowsAutomatically = false
                webView.settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
                webView.settings.domStorageEnabled = false
                webView.webViewClient = HtmlPageWebViewClient()
                // With a null base URL and UTF-8 encoding, html renders as inline content under
                // the settings above.
                webView.loadDataWithBaseURL(null, html, "text/html", StringEncoding.UTF_8.value, null)

                callback(webView)
                return webView
            }
            else -> {
                callback(html)
                return Unit
            }
        }
    }

}
