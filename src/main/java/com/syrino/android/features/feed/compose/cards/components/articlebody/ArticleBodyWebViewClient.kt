package com.syrino.android.features.feed.compose.cards.components.articlebody

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.features.media.video.embed.VimeoEmbedRefererInterceptor
import com.syrino.android.models.utils.UrlUtil

/**
 * Web client of an article body. Vimeo player requests go through the referer interceptor. The
 * body and its embed (embedUrl, served from embedDomain) load in place; any other link the member
 * taps is opened by the app's link handling instead of inside the article.
 */
internal class ArticleBodyWebViewClient(
    private val vimeoInterceptor: VimeoEmbedRefererInterceptor,
    private val embedUrl: String?,
    private val embedDomain: String,
) : WebViewClient()
{
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        vimeoInterceptor.interceptOrNull(request) ?: super.shouldInterceptRequest(view, request)

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean
    {
        val url = request.url.toString()
        if (!request.isForMainFrame || url == embedUrl) return false
        val host = request.url.host.orEmpty()
        if (embedDomain.isNotEmpty() && (host == embedDomain || host.endsWith(".$embedDomain"))) return false
        UrlUtil.handleUrl(url)
        return true
    }
}
