package com.syrino.android.features.media.video.embed

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.OkHttpClient
import okhttp3.Response
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

/**
 * `shouldInterceptRequest` delegate that re-issues Vimeo player GETs through OkHttp with the
 * `Referer` header, then hands the response back to the WebView.
 *
 * [client] defaults to a process-wide lazy instance.
 */
internal class VimeoEmbedRefererInterceptor(
    private val referer: String,
    private val userAgent: String?,
    private val client: OkHttpClient = SHARED_CLIENT,
) {
    /**
     * Returns a replacement [WebResourceResponse] for a Vimeo player GET when [referer] is set and
     * the request matches, otherwise null so the WebView loads natively without interception.
     *
     * The request is executed synchronously. On an I/O failure it returns null so the WebView
     * loads the request itself.
     */
    fun interceptOrNull(request: WebResourceRequest): WebResourceResponse? {
        // A blank referer leaves nothing to add, so the WebView loads the request itself.
        if (referer.isBlank()) return null
        val url = request.url?.toString() ?: return null
        val method = request.method
        if (!VimeoEmbedReferer.isVimeoPlayerRequest(url, method)) return null

        // This is a mutable copy, so adding the User-Agent never changes the WebView's own header
        // map.
        val requestHeaders = request.requestHeaders.orEmpty().toMutableMap()
        // Add our User-Agent when the WebView's headers don't already carry one.
        userAgent?.takeIf { it.isNotEmpty() }?.let { ua ->
            if (requestHeaders.keys.none { it.equals("User-Agent", ignoreCase = true) }) {
                // This is added only when no User-Agent exists in any case, so the WebView's value
                // wins.
                requestHeaders["User-Agent"] = ua
            }
        }

        // Only IOException is caught. Any other exception propagates to the caller.
        return try {
            val call = client.newCall(VimeoEmbedReferer.buildRefererRequest(url, requestHeaders, referer))
            // This blocks the calling thread until the response headers arrive.
            FirebasePerfOkHttpClient.execute(call).toWebResourceResponse()
        } catch (e: IOException) {
            // Returning null lets the WebView perform its own load.
            Timber.e(e, "Failed to re-issue Vimeo player request with Referer; falling back to WebView load")
            null
        }
    }

    /**
     * The body stream is passed on unread, so the response is not closed here.
     */
    private fun Response.toWebResourceResponse(): WebResourceResponse {
        // With no body, the MIME type falls back to text/html and the encoding to null.
        val contentType = body?.contentType()
        // Encoding/length headers are filtered in VimeoEmbedReferer.
        val stream: InputStream = body?.byteStream() ?: ByteArrayInputStream(ByteArray(0))
        return WebResourceResponse(
            VimeoEmbedReferer.mimeType(contentType),
            VimeoEmbedReferer.encoding(contentType),
            code,
            VimeoEmbedReferer.reasonPhrase(message),
            VimeoEmbedReferer.filterResponseHeaders(headers.toMap()),
            stream,
        )
    }

    companion object {
        /**
         * This is built on first use and shared by every interceptor that is not given its own
         * client.
         */
        private val SHARED_CLIENT: OkHttpClient by lazy { OkHttpClient() }
    }
}
