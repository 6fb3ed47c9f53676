package com.syrino.android.features.events.screens.compose

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.models.utils.UrlUtil

/**
 * Web client of an event's description. The description and its embed (embedUrl, served from
 * embedDomain) load in place; any other link the member taps is opened by the app's link handling
 * instead of inside the description.
 */
class EventDescriptionWebViewClient(
    private val embedUrl: String?,
    private val embedDomain: String,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (!request.isForMainFrame || url == embedUrl) return false
        val host = request.url.host.orEmpty()
        if (embedDomain.isNotEmpty() && (host == embedDomain || host.endsWith(".$embedDomain"))) return false
        UrlUtil.handleUrl(url)
        return true
    }
}
