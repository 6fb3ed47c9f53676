/*
 * Handles a script result by kind. Kinds 0 and 2 sync the WebView's height to its content, and
 * kind 1 sizes it from the height the script returned. Any other kind forwards the raw result to a
 * consumer.
 */
package app.webview

import android.webkit.ValueCallback
import android.webkit.WebView
import app.ui.widgets.WebViewResizer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.syncHeightToContent

class WebViewValueCallback(
    private val target: Any,
    private val kind: Int
) : ValueCallback<String> {

    @Suppress("UNCHECKED_CAST")
    override fun onReceiveValue(value: String?) {
        when (kind) {
            0 -> {
                (target as WebView).syncHeightToContent()
            }
            1 -> {
                val webView = target as WebView
            // The script result is a quoted CSS pixel height.
            val cssPx = value!!.replace("\"", "").toIntOrNull() ?: return
            // A result of "320" at scale 2 gives 640 px, and the resize is posted so it runs after
            // the current UI work.
            val contentHeightPx = (cssPx * webView.scale).toInt()
            webView.post(WebViewResizer(webView, contentHeightPx))
            }
            2 -> {
                (target as WebView).syncHeightToContent()
            }
            else -> {
                MNCallback.safeInvoke(target as MNConsumer<String?>, value)
            }
        }
    }
}
