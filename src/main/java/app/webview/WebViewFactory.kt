/*
 * Builds and configures a WebView for the given HTML in one of two setups chosen by kind. Kind 0
 * serves article bodies: it pairs an ArticleJsBridge with a client that handles embeds and Vimeo
 * referers, pins the page at the top on scroll, and uses a shutter touch listener. Any other kind
 * serves event descriptions, with a WebViewBridge, an event client and a scroll listener that
 * grows the view to fit its content. Both setups register the bridge under one script name and
 * load the HTML only after every setting is in place.
 */
package app.webview

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebView
import app.input.ViewTouchListener
import app.touch.ShutterTouchListener
import app.ui.screens.WebViewBridge
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.StringEncoding
import com.syrino.android.features.events.screens.compose.EventDescriptionWebViewClient
import com.syrino.android.features.feed.compose.cards.components.articlebody.ArticleBodyWebViewClient
import com.syrino.android.features.media.video.embed.VimeoEmbedRefererInterceptor

class WebViewFactory(
    private val onLoaded: (String) -> Unit,
    private val baseUrl: String?,
    private val html: String,
    private val embedUrl: String?,
    private val embedDomain: String,
    private val kind: Int
) : Function1<Context, android.view.View> {

    override fun invoke(context: Context): android.view.View {
        return when (kind) {
            0 -> {
                val bridge = ArticleJsBridge(onLoaded)
                WebView(context).apply {
                    // The view fills the width and wraps its content in height, so the page
                    // extends the view rather than scrolling inside it.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setBackgroundColor(Color.TRANSPARENT)
                    settings.javaScriptEnabled = true
                    // Scripts cannot open new windows on their own.
                    settings.javaScriptCanOpenWindowsAutomatically = false
                    // Loads passive http subresources inside the article HTML, but not http scripts.
                    settings.mixedContentMode =
                        android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    settings.domStorageEnabled = true
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                    // The bridge is registered before the HTML loads so page scripts can reach
                    // MBAndroid from their first run.
                    addJavascriptInterface(bridge, "MBAndroid")
                    // This is set before loading so that early resize reports from the page reach
                    // this view.
                    bridge.webView = this
                    // Vimeo embeds get the network link (without trailing slash) as referer base.
                    val webAppBaseUrl =
                        Network.current().networkLink.trimEnd('/')
                    webViewClient = ArticleBodyWebViewClient(
                        VimeoEmbedRefererInterceptor(
                            webAppBaseUrl,
                            settings.userAgentString
                        ),
                        embedUrl,
                        embedDomain
                    )
                    webChromeClient = com.syrino.android.features.webui.MNWebChromeClient()
                    // The kind 0 listener resets any vertical scroll back to the top.
                    setOnScrollChangeListener(WebViewScrollListener(0))
                    setOnTouchListener(ShutterTouchListener(bridge, 4))
                    // A null baseUrl becomes an empty base, and the HTML is read as UTF-8
                    // text/html with no history URL.
                    loadDataWithBaseURL(baseUrl ?: "", html, "text/html", StringEncoding.UTF_8.value, null)
                }
            }
            else -> {
        val bridge = WebViewBridge(onLoaded)
        WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundColor(Color.TRANSPARENT)
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = false
            settings.mixedContentMode =
                android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.domStorageEnabled = true
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            addJavascriptInterface(bridge, "MBAndroid")
            bridge.webView = this
            // Unlike kind 0, this setup has no Vimeo referer interceptor.
            webViewClient = EventDescriptionWebViewClient(embedUrl, embedDomain)
            webChromeClient = com.syrino.android.features.webui.MNWebChromeClient()
            // The kind 1 listener resizes the view to its scaled content height and then resets
            // the scroll.
            setOnScrollChangeListener(WebViewScrollListener(1))
            setOnTouchListener(ViewTouchListener(1))
            loadDataWithBaseURL(baseUrl ?: "", html, "text/html", StringEncoding.UTF_8.value, null)
        }
            }
        }
    }
}
